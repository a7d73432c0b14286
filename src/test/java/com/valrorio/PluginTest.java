/*
 * Tests the plugin's share and OAID calls against a MyMainActivity built under Robolectric. A
 * share is checked through the chooser intent SendData starts, whose result sender is then fired
 * with a chosen component so the Unity-tagged log lines can be read. GetOAID must give a stable
 * non-null value, which SetAfOaid then prints, and it must give null on a huawei brand.
 */
package com.valrorio;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentSender;

import com.evmevex.buin.activity.MyMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class PluginTest {
    /**
     * Building the activity runs UnityPlayerActivity.onCreate, which stores it in
     * UnityPlayer.currentActivity. SendData takes no activity, and the chooser it opens is read
     * from this one.
     */
    private final Activity game = Robolectric.buildActivity(MyMainActivity.class).setup().get();

    private Intent share(String text, String gameObject, String methodName) {
        AndroidShareWrg.SendData(text, gameObject, methodName);
        return shadowOf(game).getNextStartedActivity();
    }

    private List<String> pickAndReadUnityLog(Intent chooser, ComponentName chosen) throws Exception {
        IntentSender callback = chooser.getParcelableExtra(Intent.EXTRA_CHOOSER_RESULT_INTENT_SENDER);
        // Result code 0 plus an EXTRA_CHOSEN_COMPONENT extra mimic the system chooser's report.
        callback.sendIntent(game, 0, new Intent().putExtra(Intent.EXTRA_CHOSEN_COMPONENT, chosen), null, null);
        shadowOf(game.getMainLooper()).idle();
        // Keeps only the messages under the Unity tag, where both the share report and the
        // UnitySendMessage trace are expected.
        return ShadowLog.getLogsForTag("Unity").stream().map(item -> item.msg).collect(Collectors.toList());
    }

    @Test
    public void shareCarriesTextAndPickAnswersTheGame() throws Exception {
        Intent chooser = share("Play with me", "ShareManager", "OnShared");
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("Play with me", send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(List.of("Shared on app: com.example/com.example.Chat", "UnitySendMessage(ShareManager, OnShared, 1)"),
                pickAndReadUnityLog(chooser, new ComponentName("com.example", "com.example.Chat")));
    }

    @Test
    public void pickOfUnknownAppAnswersTheLatestShare() throws Exception {
        // The second share is expected to replace the first one's target, and a null component is
        // reported as Unknown.
        share("first", "Old", "OnOld");
        assertEquals(List.of("Shared on app: Unknown", "UnitySendMessage(Menu, OnDone, 1)"),
                pickAndReadUnityLog(share("second", "Menu", "OnDone"), null));
    }

    @Test
    public void readsTheDeviceOaidAndHandsItToAppsFlyer() {
        String oaid = OaidData.GetOAID(game);
        assertNotNull(oaid);
        assertEquals(oaid, OaidData.GetOAID(game));
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed));
        OaidData.SetAfOaid(oaid);
        System.setOut(out);
        assertEquals("[OAID DEBUG] AppsFlyer Initializaed with OAID: " + oaid, printed.toString().trim());
    }

    @Test
    public void huaweiDeviceWithoutItsIdentifierClientGivesNull() {
        // With the brand set to huawei, GetOAID is expected to return null.
        ShadowBuild.setBrand("huawei");
        assertNull(OaidData.GetOAID(game));
    }
}
