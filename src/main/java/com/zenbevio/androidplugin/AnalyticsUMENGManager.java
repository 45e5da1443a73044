/*
 * Sets up the UMeng analytics SDK for the activity given to setActivity. All fields are static, so
 * an activity set through any instance is shared by every instance and by the static
 * getTestDeviceInfo. umeng_preInit and umeng_init both pass _activity, the app key and a fixed
 * channel string to the SDK, so setActivity has to run before either of them.
 */
package com.zenbevio.androidplugin;

import android.app.Activity;
import android.util.Log;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.statistics.common.DeviceConfig;

public class AnalyticsUMENGManager
{
    private static Activity _activity;
    private static String  app_key = ADS_KEYS.UMeng_app_key;
    private static String channel = "oppo";
    private static Boolean isTestVersion = false;
    private static String push_secret;
    private static String LOG_TAG = "UMENG";

    public void setActivity(Activity activity)
    {
        _activity = activity;
    }
    public void umeng_init()
    {
        Log.i(LOG_TAG,"umeng_init") ;
        UMConfigure.init(_activity,app_key, channel,UMConfigure.DEVICE_TYPE_PHONE, push_secret);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO );
       // Calls getTestDeviceInfo twice and logs the device id and the MAC joined by dashes.
       Log.i(LOG_TAG,getTestDeviceInfo()[0] + "-------" + getTestDeviceInfo()[1]) ;
    }

    public void umeng_preInit()
    {
        Log.i(LOG_TAG,"umeng_preInit") ;
        UMConfigure.preInit(_activity,app_key, channel);
    }

    /**
     * Returns a two-element array of device id then MAC. Any entry stays null when no activity is
     * set or its lookup throws, because the exception is swallowed; if the id lookup succeeds and
     * the MAC lookup throws, only index 0 is filled.
     */
    public static String[] getTestDeviceInfo() {
        String[] deviceInfo = new String[2];
        try {
            if (_activity != null) {
                deviceInfo[0] = DeviceConfig.getDeviceIdForGeneral(_activity);
                deviceInfo[1] = DeviceConfig.getMac(_activity);
            }
        } catch (Exception e) {
        }
        return deviceInfo;
    }
}
