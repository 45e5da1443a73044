/*
 * Stand-in for the store's ad SDK (not served by any registry): a splash ad, once built, is shown
 * and then dismissed, each answer arriving later on the main thread.
 */
package com.heytap.msp.mobad.api.ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.heytap.msp.mobad.api.listener.ISplashAdListener;
import com.heytap.msp.mobad.api.params.SplashAdParams;

public class SplashAd {
    private final String posId;

    public SplashAd(Activity activity, String posId, final ISplashAdListener listener, SplashAdParams params) {
        this.posId = posId;
        Log.i("SplashAd", "show posId=" + posId + " fetchTimeout=" + params.fetchTimeout);
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdShow();
            }
        });
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdDismissed();
            }
        });
    }

    public void destroyAd() {
        Log.i("SplashAd", "destroyAd posId=" + posId);
    }
}
