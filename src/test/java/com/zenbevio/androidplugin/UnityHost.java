package com.zenbevio.androidplugin;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.ixmevex.CandySnackingMaking.nearme.gamecenter.UnityPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

/**
 * The start: does the game's part under Robolectric. It opens UnityPlayerActivity, hands it to a
 * new ADManager, then calls the ADManager static methods named in -Dunity.calls (comma-separated,
 * each "method" or "method:argument") by name, as Unity's scripts do. Between calls it lets the
 * app's timers and main looper run, opens ADSplashActivity when the app starts it, and prints the
 * other intents the app starts and each dialog it shows. The log goes to stdout.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHost {
    private static int dialogsPrinted = 0;

    @Test
    public void run() throws Exception {
        ShadowLog.stream = System.out;
        UnityPlayerActivity activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        new ADManager().setActivity(activity);
        for (String call : System.getProperty("unity.calls", "UMengStart").split(",")) {
            String[] parts = call.trim().split(":", 2);
            System.out.println("== ADManager." + call.trim());
            if (parts.length == 1) {
                ADManager.class.getMethod(parts[0]).invoke(null);
            } else {
                ADManager.class.getMethod(parts[0], String.class).invoke(null, parts[1]);
            }
            settle(2500);
        }
    }

    /**
     * Lets the app's timers and main looper run for about the given time, opening ADSplashActivity
     * when the app starts it and printing the other started intents and each new dialog.
     */
    static void settle(long millis) throws InterruptedException {
        for (long waited = 0; waited <= millis; waited += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Intent intent;
            while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (intent.getComponent() != null
                        && intent.getComponent().getClassName().equals(ADSplashActivity.class.getName())) {
                    Robolectric.buildActivity(ADSplashActivity.class, intent).setup();
                    shadowOf(Looper.getMainLooper()).idle();
                } else {
                    System.out.println("started: " + intent.getAction() + " " + intent.getDataString());
                }
            }
            for (Dialog shown : ShadowDialog.getShownDialogs().subList(dialogsPrinted, ShadowDialog.getShownDialogs().size())) {
                AlertDialog dialog = (AlertDialog) shown;
                System.out.println("dialog: " + shadowOf(dialog).getTitle() + " | " + shadowOf(dialog).getMessage()
                        + " | " + dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText()
                        + " / " + dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText());
                dialogsPrinted++;
            }
            Thread.sleep(50);
        }
    }
}
