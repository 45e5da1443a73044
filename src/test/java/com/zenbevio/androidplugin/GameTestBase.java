package com.zenbevio.androidplugin;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ixmevex.CandySnackingMaking.nearme.gamecenter.UnityPlayerActivity;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * Opens the game's activity and hands it to ADManager, as the game does, before each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
    protected UnityPlayerActivity activity;

    @Before
    public void openGame() throws IOException {
        System.clearProperty("gamecenter.age");
        System.setProperty("nativead.image", image(640, 320));
        System.setProperty("nativead.title", "Candy");
        activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        new ADManager().setActivity(activity);
    }

    /** Runs what the SDKs and the app have posted to the main thread. */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the app's timers and the main thread's delayed work run for the given time. */
    protected static void waitFor(long millis) throws InterruptedException {
        Thread.sleep(millis);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The messages the game has got, each as "method(argument)". */
    protected static List<String> sent() {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            messages.add(item.msg.replace("UnitySendMessage MyADManager.", ""));
        }
        return messages;
    }

    protected static boolean logged(String tag, String message) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.equals(message)) {
                return true;
            }
        }
        return false;
    }

    /** The bottom-centred view that the banner manager added, or null. */
    protected View bannerView() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            View child = content.getChildAt(i);
            if (((FrameLayout.LayoutParams) child.getLayoutParams()).gravity == (Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL)) {
                return child;
            }
        }
        return null;
    }

    /** Writes a PNG of the given size and returns its path, for the native ad's image. */
    protected static String image(int width, int height) throws IOException {
        File file = File.createTempFile("native_ad_" + width + "x" + height, ".png");
        file.deleteOnExit();
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", file);
        return file.getPath();
    }
}
