/*
 * Exercises ADManager's banner, reward-video and splash paths through their unusual cases, and
 * checks the messages the game gets, which GameTestBase.sent reads back from the Unity log. Each
 * test starts from a fresh UnityPlayerActivity that GameTestBase has handed to ADManager. A test
 * then calls initAD, an ADManager method, or a listener held in ADManager's _banner and
 * _rewardvideo fields, to bring about closes, failures and landing-page events. idle or waitFor
 * must then run the main looper before the assertions, so that answers the SDK posted and the
 * app's timers take effect.
 */
package com.zenbevio.androidplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.Collections;

/**
 * The rules and error paths of the banner, the reward video and the splash.
 */
public class AdRulesTest extends GameTestBase {

    @Test
    @Config(qualifiers = "w640dp-h360dp-land")
    public void bannerTakesTwoFifthsOfTheWidthInLandscape() {
        ADManager.initAD();
        idle();

        // Under the landscape qualifiers the expected width is 256, two fifths of the 640dp screen
        // width, and the height is 40; that same 40 must be what getBannerHeight reports to the
        // game.
        assertEquals(256, bannerView().getLayoutParams().width);
        assertEquals(40, bannerView().getLayoutParams().height);
        assertTrue(sent().contains("getBannerHeight(40)"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-port")
    public void bannerTakesTheWholeWidthInPortrait() {
        ADManager.initAD();
        idle();

        // In portrait the expected width is the whole 360 and the height is 56, so the height
        // changes with orientation as well as width.
        assertEquals(360, bannerView().getLayoutParams().width);
        assertEquals(56, bannerView().getLayoutParams().height);
    }

    @Test
    public void closedBannerTellsTheGameAndLoadsAgainWhenShown() {
        ADManager.initAD();
        idle();
        // The banner listener's onAdClose is called directly, as the SDK would call it. The
        // banner's view must then leave the content view, and the game must get CloseBanner().
        ADManager._banner.onAdClose();

        assertTrue(sent().contains("CloseBanner()"));
        assertNull(bannerView());
        // After a close there is no view left to show, so ShowBanner is expected to load a new
        // banner. A second getBannerHeight with the same height shows that this reload took place.
        ADManager.ShowBanner();
        idle();
        assertEquals(View.VISIBLE, bannerView().getVisibility());
        assertEquals(2, Collections.frequency(sent(), "getBannerHeight(" + bannerView().getLayoutParams().height + ")"));
    }

    @Test
    public void failedBannerIsReplacedByANewOne() {
        ADManager.initAD();
        idle();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The child count is taken before the failure. Comparing it afterwards shows that the
        // failed banner's view was removed when its replacement was added, not left under it.
        int views = content.getChildCount();
        ADManager._banner.onAdFailed("no fill");
        idle();

        // BannerAd.loadAd logs once per call under the tag BannerAd, so two entries mean the first
        // load plus exactly one replacement.
        assertEquals(2, ShadowLog.getLogsForTag("BannerAd").size());
        assertEquals(views, content.getChildCount());
        assertEquals(2, Collections.frequency(sent(), "getBannerHeight(" + bannerView().getLayoutParams().height + ")"));
    }

    @Test
    public void rewardNotReadySendsRewardClose() {
        ADManager.initAD();
        // ShowRewardVideo runs before idle, so no load answer has arrived yet. The game must still
        // get RewardClose(), so that it stops waiting, and must get no RewardFinish().
        ADManager.ShowRewardVideo();
        idle();

        assertTrue(sent().contains("RewardClose()"));
        assertFalse(sent().contains("RewardFinish()"));
    }

    @Test
    public void rewardLoadFailureRetriesAfterTwoSeconds() throws Exception {
        ADManager.initAD();
        idle();
        // The load fails at time zero. At 1500 ms only the first load's RewardSuccess() is
        // present, and by 3000 ms a second one has come, so the retry falls between the two.
        ADManager._rewardvideo.onAdFailed(3, "no fill");
        waitFor(1500);
        assertEquals(1, Collections.frequency(sent(), "RewardSuccess()"));

        waitFor(1500);
        assertEquals(2, Collections.frequency(sent(), "RewardSuccess()"));
    }

    @Test
    public void landingPageDuringPlaybackKeepsTheRewardAndClose() {
        ADManager.initAD();
        idle();
        ADManager.ShowRewardVideo();
        // Opening and closing the landing page during playback must not cancel the reward:
        // RewardFinish() and RewardClose() are still expected. The second RewardSuccess() comes
        // from the next video, loaded after the close.
        ADManager._rewardvideo.onLandingPageOpen();
        ADManager._rewardvideo.onLandingPageClose();
        idle();

        assertTrue(sent().containsAll(Arrays.asList("RewardFinish()", "RewardClose()")));
        assertEquals(2, Collections.frequency(sent(), "RewardSuccess()"));
    }

    @Test
    public void isRewardVideoReadyBeforeInitAdSendsNothing() {
        // A null field recreates the state before initAD. IsRewardVideoReady must then neither
        // throw nor send anything.
        ADManager._rewardvideo = null;
        ADManager.IsRewardVideoReady();

        assertTrue(sent().isEmpty());
    }

    @Test
    public void splashFailuresTellTheGameAndFinish() {
        // get() without setup() skips onCreate, so the listener methods are called on bare
        // activities. Each onAdFailed overload, with and without an error code, must send
        // onOpenEnd(0) once and finish its activity.
        ADSplashActivity noFill = Robolectric.buildActivity(ADSplashActivity.class).get();
        noFill.onAdFailed("no fill");
        ADSplashActivity timedOut = Robolectric.buildActivity(ADSplashActivity.class).get();
        timedOut.onAdFailed(4, "timeout");

        assertEquals(Collections.nCopies(2, "onOpenEnd(0)"), sent());
        assertTrue(noFill.isFinishing());
        assertTrue(timedOut.isFinishing());
    }

    @Test
    public void splashSwallowsBackAndHome() {
        ADSplashActivity splash = Robolectric.buildActivity(ADSplashActivity.class).get();

        // onKeyDown returning true means the key is consumed: during the splash, Back and Home
        // neither finish the activity nor reach the game.
        assertTrue(splash.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(splash.onKeyDown(KeyEvent.KEYCODE_HOME, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HOME)));
        assertFalse(splash.isFinishing());
        assertTrue(sent().isEmpty());
    }
}
