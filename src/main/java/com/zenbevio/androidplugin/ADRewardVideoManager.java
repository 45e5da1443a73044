/*
 * Loads rewarded video ads and reports their outcome to Unity as messages. Each call to
 * loadRewardVideo builds a new ad with this object as its listener, so the SDK callbacks below
 * drive all state changes. A successful load marks the ad ready and sends RewardSuccess. A
 * two-argument failure schedules a reload, a granted reward sends RewardFinish, and a close or
 * play error sends RewardClose. setActivity must run before the first load, and a load must have
 * run before showRewardVideo, because each method uses the field set by the earlier one.
 */
package com.zenbevio.androidplugin;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.heytap.msp.mobad.api.ad.RewardVideoAd;
import com.heytap.msp.mobad.api.listener.IRewardVideoAdListener;
import com.heytap.msp.mobad.api.params.RewardVideoAdParams;
import com.unity3d.player.UnityPlayer;

/**
 * Bridges the ad SDK's reward-video callbacks to the Unity object "MyADManager". _is_ready is true
 * from a successful load until the ad is closed or rewarded; _is_showing from showAd until the ad
 * closes or fails to play.
 */
public class ADRewardVideoManager  implements IRewardVideoAdListener
{
    /**
     * Context for every RewardVideoAd that loadRewardVideo creates; it is read only at creation
     * time.
     */
    public Activity _activity = null;
    private RewardVideoAd mRewardVideoAd = null;
    boolean  _is_ready = false;
    boolean  _is_showing = false;
    public void setActivity(Activity activity)
    {
        this._activity = activity;
    }

    /**
     * Destroys any previous ad before making a new one, so only the newest ad is held. The result
     * arrives later through onAdSuccess or one of the onAdFailed overloads.
     */
    public void loadRewardVideo() {
        if(mRewardVideoAd != null)
        {
            mRewardVideoAd.destroyAd();
            mRewardVideoAd = null;
        }
        mRewardVideoAd = new RewardVideoAd(_activity, ADS_KEYS.reward_key, this);
        // The fetch timeout is 3000 ms, written as a long literal.
        RewardVideoAdParams adParams = new RewardVideoAdParams.Builder().setFetchTimeout(3000l).build();
        mRewardVideoAd.loadAd(adParams);
    }

    /**
     * Unity hears back either way: if no ad is ready it gets RewardClose at once, and no new load
     * is started from here.
     */
    public void showRewardVideo()
    {
        boolean isReady = mRewardVideoAd.isReady();
        if (isReady) {
            Log.i("ads_reward", "show");
            mRewardVideoAd.showAd();
            // Set only after showAd returns; the close or play-error callbacks clear it again.
            _is_showing = true;
        } else {
            onRewardVideoClose();
        }
    }

    @Override
    public void onAdSuccess() {
        Log.i("ads_reward", "onAdSuccess");
        // A loaded ad becomes ready here, and Unity receives RewardSuccess.
        onRewardVideoSuccess();
    }

    /**
     * This message-only overload just logs and schedules no retry, unlike the overload with a
     * code.
     */
    @Override
    public void onAdFailed(String s) {
        Log.i("ads_reward", "onAdFailed error_messgae = "+s);
    }

    @Override
    public void onAdFailed(int i, String s) {
        Log.i("ads_reward", "onAdFailed code_id = "+ i + " error_messgae = "+s);
        // Each failure schedules one retry 2000 ms later on the UI thread, and repeated failures
        // keep retrying.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                loadRewardVideo();
            }
        }, 2000);

    }

    @Override
    public void onAdClick(long l) {
        Log.i("ads_reward", "onAdClick");
    }

    @Override
    public void onVideoPlayStart() {
        Log.i("ads_reward", "onVideoPlayStart");
    }

    @Override
    public void onVideoPlayComplete() {
        Log.i("ads_reward", "onVideoPlayComplete");
    }

    /**
     * Clears the showing flag and reports RewardClose, but unlike onVideoPlayClose it starts no
     * new load.
     */
    @Override
    public void onVideoPlayError(String s) {
        Log.i("ads_reward", "onVideoPlayError error_messgae = "+s);
        _is_showing = false;
        onRewardVideoClose();
    }

    /**
     * Unity is told the ad closed before the next load starts; that load's success later sends
     * RewardSuccess again.
     */
    @Override
    public void onVideoPlayClose(long l) {
        Log.i("ads_reward", "onVideoPlayClose");
        _is_showing = false;
        onRewardVideoClose();
        loadRewardVideo();
    }

    @Override
    public void onLandingPageOpen() {
        Log.i("ads_reward", "onLandingPageOpen");
    }

    @Override
    public void onLandingPageClose() {
        Log.i("ads_reward", "onLandingPageClose");
        // The ad being shown is left to close itself, which then loads the next one.
        if (!_is_showing)
            loadRewardVideo();
    }

    /**
     * A granted reward is reported as RewardFinish and clears readiness; reloading is left to
     * onVideoPlayClose.
     */
    @Override
    public void onReward(Object... objects) {
        Log.i("ads_reward", "onReward");
        this.onRewardVideoCloseComplete();
    }



    /**
     * Shared by showRewardVideo when nothing is ready, by play errors and by normal closes.
     */
    public void onRewardVideoClose() {
        Log.i("Ads_rewardvideo","Admob RewardedVideo RewardClose");
        UnityPlayer.UnitySendMessage("MyADManager", "RewardClose", "");//调用nuity端的方法
        _is_ready = false;
    }

    public void onRewardVideoCloseComplete() {
        Log.i("Ads_rewardvideo","Admob RewardedVideo RewardFinish");
        UnityPlayer.UnitySendMessage("MyADManager", "RewardFinish", "");//调用nuity端的方法
        _is_ready = false;
    }

    public void onRewardVideoSuccess() {
        Log.i("Ads_rewardvideo","Admob RewardedVideo Success");
        UnityPlayer.UnitySendMessage("MyADManager", "RewardSuccess", "");//调用nuity端的方法
        _is_ready = true;
    }
    /**
     * Lets Unity poll readiness: RewardSuccess is repeated only while a loaded ad has not yet been
     * closed or rewarded, and nothing is sent otherwise.
     */
    public void RewardVideoReady()
    {
       if(_is_ready)
       {
           Log.i("Ads_rewardvideo","Admob RewardedVideo Success");
           UnityPlayer.UnitySendMessage("MyADManager", "RewardSuccess", "");//调用nuity端的方法
       }
    }
}
