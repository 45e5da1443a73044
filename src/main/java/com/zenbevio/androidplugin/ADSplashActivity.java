/*
 * Full-screen start-up activity that shows a splash ad and, however the ad ends, tells Unity
 * onOpenEnd and finishes. onCreate sets the layout and calls initSplash, which builds the SplashAd
 * with this activity as its listener. SplashEnd is the common exit, reached on dismissal, on
 * either failure overload, or when building the ad throws. Back and Home key presses are consumed
 * while the splash is up, and onDestroy releases the ad.
 */
package com.zenbevio.androidplugin;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.ixmevex.CandySnackingMaking.nearme.gamecenter.R;
import com.heytap.msp.mobad.api.ad.SplashAd;
import com.heytap.msp.mobad.api.listener.ISplashAdListener;
import com.heytap.msp.mobad.api.params.SplashAdParams;
import com.unity3d.player.UnityPlayer;

public class ADSplashActivity extends Activity implements ISplashAdListener {
    private SplashAd mSplashAd;
    /**
     * Ad unit id taken from ADS_KEYS.
     */
    private String splashID = ADS_KEYS.splash_key;
    private static final String APP_TITLE = "";
    private static final String APP_DESC = "";
    /**
     * Fetch timeout in milliseconds, passed to the splash ad parameters.
     */
    private static final int FETCH_TIME_OUT = 3000;



    /**
     * Any exception while building the ad is logged as a warning and ends the splash at once
     * through SplashEnd.
     */
    public void initSplash() {
        try {
            SplashAdParams splashAdParams = new SplashAdParams.Builder()
                    .setFetchTimeout(FETCH_TIME_OUT)
                    .setTitle(APP_TITLE)
                    .setDesc(APP_DESC)
                    .build();
            mSplashAd = new SplashAd(this, splashID, this, splashAdParams);
        } catch (Exception e) {
            Log.w("ads_splash", "", e);
            SplashEnd();
        }
        loadSplash();
    }

    public void loadSplash() {

    }
    /**
     * Notifies Unity first, then logs and finishes the activity, so the game learns that the
     * splash ended before the activity closes.
     */
    public void SplashEnd()
    {
        onOpenEnd();
        Log.i("ads_splash","SplashEnd");
        finish();
    }
    @Override
    protected void onStop() {
        Log.i("ads_splash","onStop");
        super.onStop();
    }
    @Override
    protected void onPause() {
        Log.i("ads_splash","onPause");
        super.onPause();
    }
    @Override
    protected void onResume() {
        Log.i("ads_splash","onResume");
        super.onResume();
    }
    @Override
    protected void onDestroy() {
        Log.i("ads_splash","onDestroy");
        // mSplashAd stays null if its construction threw, hence the check before destroyAd.
        if (mSplashAd != null) {
            mSplashAd.destroyAd();
        }
        super.onDestroy();
    }

    @Override
    public void onStart() {
        Log.i("ads_splash","onStart");
        super.onStart();
    }


    @Override
    public void onAdDismissed() {
        Log.i("ads_splash","onAdDismissed");
       this.SplashEnd();
    }

    @Override
    public void onAdShow(String info) {
        Log.i("ads_splash","onAdShow : " + info);
    }

    @Override
    public void onAdShow() {
        Log.i("ads_splash","onAdShow");
    }


    /**
     * A failure ends the splash the same way a dismissal does.
     */
    @Override
    public void onAdFailed(String error_messgae) {
        Log.i("ads_splash","onAdFailed error_messgae = "+error_messgae);
        this.SplashEnd();
    }

    /**
     * The overload with an error code also goes straight to SplashEnd.
     */
    @Override
    public void onAdFailed(int code_id, String error_messgae) {
        Log.i("ads_splash","onAdFailed code_id = "+ code_id +" error_messgae = "+error_messgae);
        this.SplashEnd();
    }

    @Override
    public void onAdClick() {
        Log.i("ads_splash","onAdClick");
    }

    /**
     * Returning true consumes Back and Home, so only the ad's own end paths close this activity;
     * all other keys get default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // On API 28 (P) and above, the window extends into the display cutout along the short
        // edges; this is applied before super.onCreate and setContentView.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        initSplash();
    }

    /**
     * Sends the string "0" as the argument of Unity's onOpenEnd.
     */
    public  void onOpenEnd()
    {
        Log.i("Ads_open","调用unity Admob open onOpenEnd");
        UnityPlayer.UnitySendMessage("MyADManager", "onOpenEnd",String.valueOf(0));//调用nuity端的方法
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }
}
