/*
 * Launch screen that sends the user on to MyMainActivity, first asking for phone-state and
 * external-storage permissions at runtime on Android 6.0 and later. onCreate calls initMosSDK,
 * which either starts the main screen at once or calls checkAndRequestPermission. The permission
 * answer then leads either to adsShow, which opens the main screen, or to the app's system
 * settings page. On every path this activity finishes itself.
 */
package com.evmevex.buin.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;

import com.blankj.utilcode.util.MetaDataUtils;

import java.util.ArrayList;
import java.util.List;

public class LogoActivity extends Activity {
	/**
	 * Set to this activity in onCreate and used as the Context for the Intents that start
	 * MyMainActivity.
	 */
	private Activity mCurAct = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mCurAct = this;

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			// Passing 0 for both resources turns off the enter and exit animations for this
			// transition, only on API 21 and up.
			overridePendingTransition(0, 0);
		}

		initMosSDK();
	}

	/*********************** 6.0之前版本初始化流程 ***********************/

	private void initMosSDK(){
		// On API 23 and later, starting the main screen waits for the runtime permission check;
		// below that, permissions are granted at install time, so the main screen starts at once.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			checkAndRequestPermission();
			return;
		}else {
			Intent intent = new Intent(mCurAct, MyMainActivity.class);
			startActivity(intent);
			// Finishing removes this launch screen, so Back from the main screen does not return
			// here.
			finish();
		}
	}

	private void adsShow(){
		Log.d("AdsLog", "MosAdsTool adsShow:");
		Intent intent = new Intent(mCurAct, MyMainActivity.class);
		startActivity(intent);
		finish();
	}

	/*********************** 6.0及以后版本的，动态申请权限流程 ***********************/
	private void permissionSuccess(){
		Log.d("AdsLog", "MosAdsTool permissionSuccess:");
		adsShow();
	}

	private void permissionFail(){
		Log.d("AdsLog", "MosAdsTool permissionFail:");
		// Opens this app's system details page through a package: URI, so the user can grant the
		// denied permissions by hand; the main screen is not started on this path.
		Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
		Uri uri = Uri.parse("package:" + getPackageName());
		intent.setData(uri);
		startActivity(intent);
		finish();
	}

	/**
	 * Returned in onRequestPermissionsResult so the answer can be matched to this request.
	 */
	private static final int REQUEST_CODE_FOR_MULTI_PERMISSIONS = 1024;
	@TargetApi(Build.VERSION_CODES.M)
	private void checkAndRequestPermission(){
		// Collects only the permissions not yet granted; for example, if storage is granted but
		// phone state is not, the dialog asks for READ_PHONE_STATE alone.
		List<String> lackedPermission = new ArrayList<>();
		if (!(checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED)) {
			lackedPermission.add(Manifest.permission.READ_PHONE_STATE);
		}
		if (!(checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
			lackedPermission.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		}
		MetaDataUtils.getMetaDataInApp("UMENG_CHANNEL");
		// When nothing is missing, no dialog is shown and the flow goes straight to success.
		if (lackedPermission.size() == 0){
			permissionSuccess();
			return;
		}else {
			String[] requestPermissions = new String[lackedPermission.size()];
			lackedPermission.toArray(requestPermissions);
			requestPermissions(requestPermissions, REQUEST_CODE_FOR_MULTI_PERMISSIONS);
		}
	}

	/**
	 * Returns false at the first denied entry; an empty array yields true.
	 */
	private boolean hasAllPermissionsGranted(int[] grantResults) {
		for (int grantResult : grantResults) {
			if (grantResult == PackageManager.PERMISSION_DENIED) {
				return false;
			}
		}
		return true;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Any other request code, or a single denial, takes the settings-page path.
		if (requestCode == REQUEST_CODE_FOR_MULTI_PERMISSIONS
				&& hasAllPermissionsGranted(grantResults)){
			permissionSuccess();
		}else {
			permissionFail();
		}
	}
}
