/*
 * Stand-in for the store's ad SDK (not served by any registry): init keeps the app id and answers
 * onSuccess later on the main thread; exit forgets it.
 */
package com.heytap.msp.mobad.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.heytap.msp.mobad.api.listener.IInitListener;

public class MobAdManager {
    private static final MobAdManager INSTANCE = new MobAdManager();
    private String appId;

    public static MobAdManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appId, InitParams params, final IInitListener listener) {
        this.appId = appId;
        Log.i("MobAdManager", "init appId=" + appId + " debug=" + params.debug);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onSuccess();
            }
        });
    }

    public void exit(Context context) {
        Log.i("MobAdManager", "exit appId=" + appId);
        appId = null;
    }
}
