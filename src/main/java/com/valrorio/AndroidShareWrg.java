/*
 * Opens a plain-text Android share sheet for Unity and passes the result back to a Unity
 * GameObject. Send stores the target object and method name in static fields, then opens a chooser
 * whose PendingIntent fires AndroidShareBroadcastReceiver. That receiver calls OnReceiveAnswer,
 * which reads those fields, so Send must run before any answer arrives.
 */
package com.valrorio;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;

import com.unity3d.player.UnityPlayer;

public class AndroidShareWrg {

    public static AndroidShareWrg Instance = new AndroidShareWrg ();

    private static String gameObject = "";
    private static String methodName = "";
    
    public static void SendData (String text, String gameObject, String methodName)
    {
        Instance.Send(text, gameObject, methodName);
    }

    public static AndroidShareWrg getInstance() {
        if (Instance == null) {
            Instance = new AndroidShareWrg ();
        }
        return Instance;
    }

    public void Send(String text, String gameObject, String methodName) {
        // These are static so the receiver, which holds no reference to this object, can reach the
        // callback target; each later Send overwrites the target set by the earlier one.
        AndroidShareWrg.gameObject = gameObject;
        AndroidShareWrg.methodName = methodName;

        Activity activity = UnityPlayer.currentActivity;

        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain").putExtra(Intent.EXTRA_TEXT, text);

        // The chooser reports the picked app to AndroidShareBroadcastReceiver
        Intent receiver = new Intent (activity, AndroidShareBroadcastReceiver.class);
        // Request code 0 with FLAG_UPDATE_CURRENT means every call reuses the same PendingIntent.
        PendingIntent pending = PendingIntent.getBroadcast(activity, 0, receiver, PendingIntent.FLAG_UPDATE_CURRENT);
        
        // A null title leaves the chooser untitled; the IntentSender is sent once the user picks
        // an app.
        Intent shareIntent = Intent.createChooser(sendIntent, null, pending.getIntentSender());
        UnityPlayer.currentActivity.startActivity(shareIntent);
    }

    public static void OnReceiveAnswer(int answer)
    {
        // The int is sent as text; for example, 1 becomes "1".
        UnityPlayer.UnitySendMessage (gameObject, methodName, "" + answer);
    }
}
