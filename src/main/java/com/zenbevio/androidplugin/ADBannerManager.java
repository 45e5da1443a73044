/*
 * Manages one bottom-centred banner ad for a Unity game and reports its state back to Unity
 * through UnitySendMessage to the MyADManager object. setActivity must run first: it stores the
 * activity in a static field and sizes the banner from the screen. loadBanner creates the ad, adds
 * its view over the activity content and starts loading, while setVisible toggles that view or
 * triggers the first load. The ad listener callbacks tear the ad down on close or failure and
 * clear isLoad so a new banner can be created.
 */
package com.zenbevio.androidplugin;

import android.app.Activity;
import android.graphics.Point;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.heytap.msp.mobad.api.ad.BannerAd;
import com.heytap.msp.mobad.api.listener.IBannerAdListener;
import com.unity3d.player.UnityPlayer;

public class ADBannerManager implements IBannerAdListener {

    private static Activity _activity;
    int width_dp  = 320;
    int height_dp =  57;
    boolean isLoad = false;
    boolean banner_visible = false;
    private FrameLayout.LayoutParams __layoutParams = null;
    public int __width;
    public int __height;
    private BannerAd mBannerAd = null;


    /// 必须初始化 activity
    public void setActivity(Activity activityP) {
        // Static, so every instance shares the last activity given; loadBanner and the dp helpers
        // rely on it being set.
        _activity = activityP;


        this.__width   = dip2px(_activity, this.width_dp );
        this.__height = dip2px(_activity, this.height_dp);

        //****************************************************/
        //1.获取屏幕宽像素
        Point mPoint =  new  Point();
        Display mDisplay = _activity.getWindowManager().getDefaultDisplay(); // 默认显示
        mDisplay.getSize(mPoint);

        int screenWidth = mPoint.x;
        int screenHeight = mPoint.y;

        //横屏
        if(screenWidth > screenHeight){
            this.__width = Math.round(screenWidth / 2.5f);
        }else {//竖屏
            this.__width = Math.round(screenWidth / 1.0f);
        }
        this.__height = (int)(__width / 6.4f);
    }

    /// 加载 Banner
    public void loadBanner(){

        Log.i("ads_banner", "loadBanner");

        // Either an existing ad or a load in flight stops a second banner from being created and
        // added.
        if (mBannerAd != null) {
            return;
        }

        if (isLoad) {
            return;
        }

        isLoad = true;

        String placeId = "YOUR_BANNER_PLACE_ID";
        mBannerAd = new BannerAd(_activity, placeId);
        mBannerAd.setAdListener(this);

        View mViewBanner = mBannerAd.getAdView();
        this.__layoutParams = new FrameLayout.LayoutParams(this.__width, this.__height);
        this.__layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        _activity.addContentView(mViewBanner, this.__layoutParams);
        // The view starts hidden unless setVisible(true) came first; later changes go through
        // setVisible.
        mViewBanner.setVisibility(this.banner_visible ?   View.VISIBLE : View.GONE);
        mBannerAd.loadAd();
    }

    void setVisible(boolean visible) {
        this.banner_visible = visible;
        Log.i("ads_banner", "banner_visible : " + banner_visible);
        // With no ad yet, hiding does nothing and showing starts the first load.
        if (this.mBannerAd == null) {

            if (this.banner_visible) {
                this.loadBanner();
            }
            return;
        }

        View mViewBanner = this.mBannerAd.getAdView();
        mViewBanner.setVisibility(this.banner_visible ?   View.VISIBLE : View.GONE);
    }

    public int getBannerHeight() { return this.__height; }
    public int getBannerWidth()  { return this.__width;  }

    ///dip转为PX
    public static int dip2px(Activity activity, int dipValue)
    {
        float fontScale = activity.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to nearest, e.g. 57dp at density 2.75 gives 157.25,
        // which becomes 157.
        return (int)(dipValue * fontScale + 0.5F);
    }

    ///PX转为dip
    public static int px2dip(Activity activity, int pxValue)
    {
        float fontScale = activity.getResources().getDisplayMetrics().density;
        return (int)(pxValue / fontScale + 0.5F);
    }

    @Override
    public void onAdReady() {
        Log.i("ads_banner", "onAdReady");
    }

    @Override
    public void onAdClose() {
        Log.i("ads_banner", "onAdClose");
        // Unity is told first, then the ad is destroyed and isLoad cleared so the next loadBanner
        // builds a fresh one.
        this.onBannerClose();
        mBannerAd.destroyAd();
        mBannerAd = null;
        isLoad = false;
    }

    @Override
    public void onAdShow() {
        Log.i("ads_banner", "onAdShow");
        this.onBannerSuccess();

    }

    @Override
    public void onAdFailed(String s) {
        Log.i("ads_banner", "onAdFailed error_messgae = " + s);
        isLoad = false;
        mBannerAd.destroyAd();
        mBannerAd = null;
        // State is reset before retrying, otherwise loadBanner would return at its guards.
        loadBanner();
    }

    @Override
    public void onAdFailed(int code_id, String error_messgae) {
        Log.i("ads_banner", "onAdFailed code_id = " + code_id + " error_messgae = " + error_messgae);
    }

    @Override
    public void onAdClick() {
        Log.i("ads_banner", "onAdClose");
    }

    // 打开 Banner 成功
    public void onBannerSuccess(){

        isReady = true;
        // The height sent is in pixels, as a decimal string.
        UnityPlayer.UnitySendMessage("MyADManager", "getBannerHeight", String.valueOf(this.__height));
    }

    boolean isReady = false;
    public void onBannerClose(){
        UnityPlayer.UnitySendMessage("MyADManager", "CloseBanner", "");
    }

    public void IsBannerReady(){ if (isReady) UnityPlayer.UnitySendMessage("MyADManager", "ShowBanner", ""); }
}
