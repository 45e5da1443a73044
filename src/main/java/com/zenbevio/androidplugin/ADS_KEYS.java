/*
 * Constant identifiers read by the other classes: the reward and splash keys by the ad classes,
 * and the analytics key by the analytics manager.
 */
package com.zenbevio.androidplugin;

public class ADS_KEYS {
    public static final String appid = "YOUR_APP_ID";
    public static final String  banner_key  = "YOUR_BANNER_ID";
    public static final String  interstial_key  = "YOUR_INTERSTITIAL_ID";
    public static final String  reward_key  = "YOUR_REWARD_ID";
    public static final String  splash_key  = "YOUR_SPLASH_ID";
    public static final String appSecret = "YOUR_APP_SECRET";
    public static final String UMeng_app_key = "YOUR_UMENG_APP_KEY";
}
