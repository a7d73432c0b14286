/*
 * Checks LogoActivity's permission gate. With both permissions held, it starts MyMainActivity and
 * finishes. Without them, it asks for both under request code 1024 and starts the game when both
 * come back granted. Any other outcome sends the user to this app's details screen in Settings and
 * finishes without starting the game. Each case launches through the package's launch intent.
 */
package com.evmevex.buin.activity;

import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class LogoActivityTest {
    /**
     * The order matters, because assertArrayEquals compares the requested permissions element by
     * element.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private final Application app = RuntimeEnvironment.getApplication();
    private final ComponentName game = new ComponentName(app, MyMainActivity.class);

    private LogoActivity launch() {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return Robolectric.buildActivity(LogoActivity.class, intent).setup().get();
    }

    @Test
    public void permissionsHeldStartGame() {
        shadowOf(app).grantPermissions(PERMISSIONS);
        LogoActivity logo = launch();
        assertEquals(game, shadowOf(logo).getNextStartedActivity().getComponent());
        assertTrue(logo.isFinishing());
    }

    @Test
    public void missingPermissionsAreRequestedAndGrantStartsGame() {
        LogoActivity logo = launch();
        ShadowActivity.PermissionsRequest request = shadowOf(logo).getLastRequestedPermission();
        assertEquals(1024, request.requestCode);
        assertArrayEquals(PERMISSIONS, request.requestedPermissions);
        // The result is fed back by hand, with the expected code and a grant for both permissions.
        logo.onRequestPermissionsResult(1024, PERMISSIONS, new int[] {PERMISSION_GRANTED, PERMISSION_GRANTED});
        assertEquals(game, shadowOf(logo).getNextStartedActivity().getComponent());
    }

    @Test
    public void denialOrOtherRequestCodeOpensSettings() {
        // Each pair is {request code, result for the second permission}: a denial under 1024, and
        // a full grant under the unexpected code 7. Both must lead to Settings.
        for (int[] result : new int[][] {{1024, PERMISSION_DENIED}, {7, PERMISSION_GRANTED}}) {
            LogoActivity logo = launch();
            logo.onRequestPermissionsResult(result[0], PERMISSIONS, new int[] {PERMISSION_GRANTED, result[1]});
            Intent settings = shadowOf(logo).getNextStartedActivity();
            assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
            assertEquals("package:com.evmevex.buin", settings.getDataString());
            assertTrue(logo.isFinishing());
            // Drains every remaining started activity so that none of them can be the game.
            for (Intent other; (other = shadowOf(logo).getNextStartedActivity()) != null; ) {
                assertNotEquals(game, other.getComponent());
            }
        }
    }
}
