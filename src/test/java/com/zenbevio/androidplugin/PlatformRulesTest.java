/*
 * Checks the points where sign-in, the store pages, the permission request and the device info
 * choose between cases, and tests each case against its alternative. Each sign-in case sets or
 * clears the gamecenter.age system property and then signs in anew. Robolectric's shadows make the
 * store app missing or permissions already granted, and the tests check that nothing is started or
 * requested in those cases.
 */
package com.zenbevio.androidplugin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * The rules under sign-in, the store pages, the permission request and the device info.
 */
public class PlatformRulesTest extends GameTestBase {

    @Test
    public void ageCheckAfterSignInTellsMinorsAdultsAndUnverifiedApart() {
        // Age 17 must give the minor message, age 30 the adult message, and no age the unverified
        // message.
        String[][] cases = {
            {"17", "已实名但未成年，CP开始处理防沉迷"},
            {"30", "已实名且已成年，尽情玩游戏吧~"},
            {null, "没有实名，还可以继续玩游戏~"},
        };
        for (String[] c : cases) {
            if (c[0] == null) {
                System.clearProperty("gamecenter.age");
            } else {
                System.setProperty("gamecenter.age", c[0]);
            }
            // The log is cleared on each pass, so a message from an earlier case cannot satisfy
            // this case's check.
            ShadowLog.clear();
            LoginManager login = new LoginManager();
            login.setActivity(activity);
            login.doLogin();
            idle();

            assertTrue(c[1], logged("login", c[1]));
        }
    }

    @Test
    public void onAppKeepsAMarketAddressAsGiven() {
        ADManager.onApp("market://search?q=candy");

        assertEquals("market://search?q=candy", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void storePagesWithoutAStoreAppOpenNothing() {
        // With checkActivities on, Robolectric throws ActivityNotFoundException for an intent that
        // no activity handles. All three store paths must handle that and start nothing.
        shadowOf(activity.getApplication()).checkActivities(true);
        ADManager.onApp("com.example.game");
        ADManager.RateUs();
        ADManager.ShowCommon();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void showAuthorityWithAllGrantedAsksForNothing() {
        // With all three permissions granted, no request may be made.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION);
        ADManager.showAuthority();

        assertNull(shadowOf(activity).getLastRequestedPermission());
    }

    @Test
    public void showAuthorityAsksOnlyForPermissionsNotGranted() {
        // Only the permissions not yet granted are requested, in their original order.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        ADManager.showAuthority();

        assertArrayEquals(new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void deviceInfoWithoutAnActivityIsEmpty() {
        // With a null activity there is nothing to read, and getTestDeviceInfo must give two
        // nulls.
        new AnalyticsUMENGManager().setActivity(null);

        assertArrayEquals(new String[2], AnalyticsUMENGManager.getTestDeviceInfo());
    }
}
