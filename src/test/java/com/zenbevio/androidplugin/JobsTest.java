/*
 * Runs each job that the game starts through ADManager's static methods once, on its usual path.
 * It checks what follows: messages to the game, logs, views in the content view, dialogs, started
 * intents and permission requests. Jobs that need loaded ads first call initAD and then idle,
 * because the SDK classes answer through posts to the main looper. Start-up uses waitFor, which
 * also sleeps in real time, because part of its work waits on a timer.
 */
package com.zenbevio.androidplugin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixmevex.CandySnackingMaking.nearme.gamecenter.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * One test for each job that the game starts through ADManager.
 */
public class JobsTest extends GameTestBase {

    /**
     * The store page of this game's own package, which both RateUs and the rating dialog's
     * positive button are expected to open.
     */
    private static final String OWN_PAGE = "market://details?id=com.ixmevex.CandySnackingMaking.nearme.gamecenter";

    @Test
    public void startUpSignsInLoadsTheAdsAndOpensTheSplash() throws Exception {
        // UMengStart is expected to sign in, set up the ads and start the splash. GameTestBase
        // clears gamecenter.age, so the unverified-player sign-in message is expected.
        ADManager.UMengStart();
        waitFor(1000);

        assertTrue(logged("login", "getUserInfo_success"));
        assertTrue(logged("login", "没有实名，还可以继续玩游戏~"));
        assertTrue(logged("ads_init", "IInitListener onSuccess"));
        assertTrue(sent().containsAll(Arrays.asList("ADInterIsReady()", "RewardSuccess()")));
        assertTrue(sent().contains("getBannerHeight(" + bannerView().getLayoutParams().height + ")"));
        // The splash is checked through the next intent the activity started, because nothing here
        // builds ADSplashActivity.
        Intent splash = shadowOf(activity).getNextStartedActivity();
        assertEquals(ADSplashActivity.class.getName(), splash.getComponent().getClassName());
    }

    @Test
    public void splashAdTellsTheGameWhenDismissedAndFinishes() {
        // setup() runs onCreate, and idle delivers the splash ad's answer. The game must then get
        // exactly one onOpenEnd(0), and the activity must finish.
        ADSplashActivity splash = Robolectric.buildActivity(ADSplashActivity.class).setup().get();
        idle();

        assertEquals(Collections.singletonList("onOpenEnd(0)"), sent());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void bannerLoadsHiddenThenShowsAndHides() {
        ADManager.initAD();
        idle();
        View banner = bannerView();
        // The banner is loaded hidden: its view is already in place, and its height already sent,
        // before the game asks to show it.
        assertEquals(View.GONE, banner.getVisibility());
        assertTrue(sent().contains("getBannerHeight(" + banner.getLayoutParams().height + ")"));

        ADManager.ShowBanner();
        assertEquals(View.VISIBLE, banner.getVisibility());
        // Once a banner is loaded, IsBannerReady is expected to answer ShowBanner().
        ADManager.IsBannerReady();
        assertTrue(sent().contains("ShowBanner()"));
        ADManager.HideBanner();
        assertEquals(View.GONE, banner.getVisibility());
    }

    @Test
    public void nativeInterstitialShowsTheAdAndReloadsOnClose() {
        ADManager.initAD();
        idle();
        assertTrue(sent().contains("ADInterIsReady()"));

        ADManager.showNative();
        // The ad's image is loaded into img_iv, and its title comes from nativead.title, which
        // GameTestBase sets to Candy.
        assertNotNull(((ImageView) activity.findViewById(R.id.img_iv)).getDrawable());
        assertEquals("Candy", ((TextView) activity.findViewById(R.id.title_tv)).getText().toString());
        assertNull(activity.findViewById(R.id.img));

        ADManager.closeNative();
        idle();
        assertNull(activity.findViewById(R.id.img_iv));
        assertTrue(sent().contains("HuaWeiInterFinish()"));
        // There are two ADInterIsReady() messages: the one checked after initAD, and one from the
        // reload after closing.
        assertEquals(2, Collections.frequency(sent(), "ADInterIsReady()"));
    }

    @Test
    public void rewardVideoRewardsClosesAndLoadsTheNext() {
        ADManager.initAD();
        idle();
        ADManager.ShowRewardVideo();
        idle();

        // Only messages that begin with Reward are kept, so their order can be compared: ready,
        // finished, closed, then ready again for the next video.
        List<String> reward = new ArrayList<>();
        for (String message : sent()) {
            if (message.startsWith("Reward")) {
                reward.add(message);
            }
        }
        assertEquals(Arrays.asList("RewardSuccess()", "RewardFinish()", "RewardClose()", "RewardSuccess()"), reward);
    }

    @Test
    public void appListSendsTheRecommendedApps() {
        ADManager.initAD();
        idle();
        ADManager.GetAppList();

        // The list is the recommended_apps array joined with commas, as APPListManager builds it.
        // It must not be empty, or the check would match an empty SetAppList(). Two copies are
        // expected after initAD plus one GetAppList call.
        String list = TextUtils.join(",", activity.getResources().getStringArray(R.array.recommended_apps));
        assertFalse(list.isEmpty());
        assertEquals(2, Collections.frequency(sent(), "SetAppList(" + list + ")"));
    }

    @Test
    public void storePagesOpenTheMarket() {
        // A bare package name is turned into the market details address for that package.
        ADManager.onDownApp("com.example.game");
        Intent app = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, app.getAction());
        assertEquals("market://details?id=com.example.game", app.getDataString());

        ADManager.RateUs();
        assertEquals(OWN_PAGE, shadowOf(activity).getNextStartedActivity().getDataString());

        ADManager.ShowCommon();
        // ShowCommon opens a dialog, and its positive button leads to the same store page as
        // RateUs.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(OWN_PAGE, shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void getParaSendsThePackageName() {
        ADManager.GetPara();

        // GetPara must send the app's package name and nothing else.
        assertEquals(Collections.singletonList("SetPara(com.ixmevex.CandySnackingMaking.nearme.gamecenter)"), sent());
    }

    @Test
    public void showExitAsksBeforeLeaving() {
        ADManager.ShowExit();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();

        assertTrue(dialog.isShowing());
        // The exit dialog asks before leaving, and its negative button must only dismiss it.
        assertEquals("Are you sure to exit this game?", shadowOf(dialog).getMessage().toString());
        assertEquals("Yes", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void moreGamesOpensTheGameCentrePage() throws Exception {
        ADManager.UMengStart();
        // The game centre SDK logs the page it opens when MoreGameBtnClick is called after
        // UMengStart.
        ADManager.MoreGameBtnClick();

        assertTrue(logged("GameCenterSDK", "jumpLeisureSubject: more games page"));
        // UMengStart's timer runs out here, not in the next test.
        waitFor(1000);
    }

    @Test
    public void showAuthorityAsksForTheThreePermissions() {
        ADManager.showAuthority();

        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // With nothing granted, showAuthority asks for all three permissions, in this order, with
        // request code 1024.
        assertEquals(1024, request.requestCode);
        assertArrayEquals(new String[] {Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION},
                request.requestedPermissions);
    }

    @Test
    public void analyticsReportsTheDeviceInfo() {
        // ANDROID_ID is set to a known value, and the MAC address is read from Robolectric's
        // WifiManager, so the expected pair holds whatever values Robolectric reports.
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "device-7");
        WifiManager wifi = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        AnalyticsUMENGManager analytics = new AnalyticsUMENGManager();
        analytics.setActivity(activity);
        analytics.umeng_preInit();
        analytics.umeng_init();

        String mac = wifi.getConnectionInfo().getMacAddress();
        // getTestDeviceInfo gives the Android id, then the MAC address. The same pair must also be
        // logged under UMENG, joined by seven dashes.
        assertArrayEquals(new String[] {"device-7", mac}, AnalyticsUMENGManager.getTestDeviceInfo());
        assertTrue(logged("UMENG", "device-7-------" + mac));
    }
}
