/*
 * Runs when the share chooser reports the app the user picked. It logs that app's component name,
 * or Unknown when the extra is absent, and in either case reports answer 1 to Unity through
 * AndroidShareWrg.
 */
package com.valrorio;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class AndroidShareBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent)
    {
        ComponentName choosen = intent.getParcelableExtra(Intent.EXTRA_CHOSEN_COMPONENT);

        if (choosen != null) {
            Log.d("Unity", "Shared on app: " + choosen.flattenToString());
        }
        else
        {
            Log.d("Unity", "Shared on app: Unknown");
        }

        AndroidShareWrg.OnReceiveAnswer(1);
    }
}
