/*
 * Checks how ADManager shows, closes and reloads the native interstitial, whose ad NativeAd builds
 * from the nativead.* system properties that GameTestBase sets. The size of the image file decides
 * which layout showNative inflates. A test recognises that layout by comparing the shown img_iv's
 * size with img_iv inflated on its own from the expected layout. Failures come either from
 * clearing nativead.image, which makes NativeAd.loadAd answer onAdFailed, or from calling the
 * listener in ADManager._interstitial directly.
 */
package com.zenbevio.androidplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.heytap.msp.mobad.api.params.NativeAdError;
import com.ixmevex.CandySnackingMaking.nearme.gamecenter.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.util.Collections;

/**
 * The native interstitial's layout choice, its cancelled shows, close, retries and reloads.
 */
public class InterstitialTest extends GameTestBase {

    /** The size of img_iv in the layout that showNative picked. */
    private int[] shownImageSize() {
        View shown = activity.findViewById(R.id.img_iv);
        return new int[] {shown.getLayoutParams().width, shown.getLayoutParams().height};
    }

    /**
     * Inflating the layout on its own gives the img_iv size declared in that layout, which is the
     * reference for the shown view.
     */
    private int[] layoutImageSize(int layoutId) {
        View view = View.inflate(activity, layoutId, null).findViewById(R.id.img_iv);
        return new int[] {view.getLayoutParams().width, view.getLayoutParams().height};
    }

    @Test
    public void aspectRatioPicksTheLayout() throws Exception {
        // Each row is the image width, the image height and the expected layout. 1080x1920,
        // 550x550, 1280x720 and 640x320 each get a layout of their own. 300x200 (ratio 1.5) and
        // 900x300 (ratio 3) both get the 320x210 layout.
        int[][] cases = {
            {1080, 1920, R.layout.activity_native_text_img_1080_1920_shuping},
            {550, 550, R.layout.activity_native_text_img_550_550_shuping},
            {300, 200, R.layout.activity_native_text_img_320_210_shuping},
            {1280, 720, R.layout.activity_native_text_img_1280_720_shuping},
            {640, 320, R.layout.activity_native_text_img_640_320_shuping},
            {900, 300, R.layout.activity_native_text_img_320_210_shuping},
        };
        for (int[] c : cases) {
            // Each case writes a new image and runs initAD again, so the loaded ad carries that
            // image. closeNative and idle at the end remove the shown view, so the next case's
            // findViewById sees only its own view.
            System.setProperty("nativead.image", image(c[0], c[1]));
            ADManager.initAD();
            idle();
            ADManager.showNative();

            String ratio = c[0] + "x" + c[1];
            assertEquals(ratio, layoutImageSize(c[2])[0], shownImageSize()[0]);
            assertEquals(ratio, layoutImageSize(c[2])[1], shownImageSize()[1]);
            ADManager.closeNative();
            idle();
        }
    }

    @Test
    public void imageOf100PixelsOrLessCancelsTheShow() throws Exception {
        // An image only 100 pixels wide is expected to cancel the show: no ad layout appears, and
        // the view with id img remains.
        System.setProperty("nativead.image", image(100, 400));
        ADManager.initAD();
        idle();
        ADManager.showNative();

        assertNull(activity.findViewById(R.id.img_iv));
        assertNotNull(activity.findViewById(R.id.img));
    }

    @Test
    public void closingTwiceTellsTheGameOnce() {
        ADManager.initAD();
        idle();
        ADManager.showNative();
        // The second closeNative must not tell the game again, so HuaWeiInterFinish() is counted
        // exactly once.
        ADManager.closeNative();
        ADManager.closeNative();
        idle();

        assertEquals(1, Collections.frequency(sent(), "HuaWeiInterFinish()"));
    }

    @Test
    public void failedLoadRetriesAfterTwoSecondsAndTellsTheGame() throws Exception {
        // With nativead.image cleared, NativeAd answers onAdFailed with code 1, whose text the log
        // check matches. The image is set again before the retry, so that the retried load
        // succeeds.
        System.clearProperty("nativead.image");
        ADManager.initAD();
        idle();
        assertTrue(logged("ads_inter", "onAdFailed : failed code = NativeAdError{code=1, msg=no ad: nativead.image is not set}"));
        System.setProperty("nativead.image", image(640, 320));
        waitFor(1500);
        // At 1500 ms the retry has not yet run. By 3000 ms the game has been told that the
        // interstitial finished and, after the reload, that it is ready.
        assertFalse(sent().contains("HuaWeiInterFinish()"));

        waitFor(1500);
        assertTrue(sent().contains("HuaWeiInterFinish()"));
        assertTrue(sent().contains("ADInterIsReady()"));
    }

    @Test
    public void showAfterAFailedShowDoesNotReuseTheOldAd() throws Exception {
        ADManager.initAD();
        idle();
        // A show error on the current ad starts a new load. runOneTask runs only the next
        // main-looper task. Two NativeAd loadAd logs show that the retry's load was called while
        // its posted answer is still queued.
        ADManager._interstitial.onAdError(new NativeAdError(2, "show failed"), null);
        // The retry's load has begun, and its answer is not yet in.
        shadowOf(Looper.getMainLooper()).runOneTask();
        assertEquals(2, ShadowLog.getLogsForTag("NativeAd").size());
        // showNative in this gap must show nothing rather than the failed ad; once idle delivers
        // the new ad, the same call shows it.
        ADManager.showNative();

        assertNull(activity.findViewById(R.id.img_iv));
        idle();
        ADManager.showNative();
        assertNotNull(activity.findViewById(R.id.img_iv));
    }
}
