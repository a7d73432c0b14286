/*
 * Runs the app's start end to end under Robolectric. It builds LogoActivity from the package's
 * launch intent, opens whatever activity that one started as the game, and then makes the plugin
 * calls a game would make. Each step prints to standard out to be read, not asserted.
 */
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentSender;

import com.evmevex.buin.activity.LogoActivity;
import com.evmevex.buin.activity.MyMainActivity;
import com.valrorio.AndroidShareWrg;
import com.valrorio.OaidData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** The README's start: the launcher, then the game's calls. */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        // Sends android.util.Log output to the console, so the lines that
        // UnityPlayer.UnitySendMessage logs show up.
        ShadowLog.stream = System.out;
        Application app = RuntimeEnvironment.getApplication();
        // With both permissions held, LogoActivity starts the next activity at once instead of
        // asking for them, as LogoActivityTest's first case shows.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Intent started = shadowOf(Robolectric.buildActivity(LogoActivity.class, launch).setup().get()).getNextStartedActivity();
        System.out.println("LogoActivity started " + started.getComponent().getClassName());
        Activity game = Robolectric.buildActivity(MyMainActivity.class, started).setup().get();

        AndroidShareWrg.SendData("Come and play with me!", "ShareManager", "OnShared");
        Intent chooser = shadowOf(game).getNextStartedActivity();
        System.out.println("Chooser shares: " + chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT));
        IntentSender callback = chooser.getParcelableExtra(Intent.EXTRA_CHOOSER_RESULT_INTENT_SENDER);
        // Fires the chooser's result sender as if the user had picked com.example.Chat. Idling the
        // main looper lets that delivery run before the OAID calls.
        callback.sendIntent(game, 0, new Intent().putExtra(Intent.EXTRA_CHOSEN_COMPONENT, new ComponentName("com.example", "com.example.Chat")), null, null);
        shadowOf(game.getMainLooper()).idle();

        String oaid = OaidData.GetOAID(game);
        System.out.println("GetOAID: " + oaid);
        OaidData.SetAfOaid(oaid);
    }
}
