/*
 * Starts the mobile ad SDK with an app id and debug mode on, logging the init result, and later
 * shuts it down.
 */
package com.zenbevio.androidplugin;

import android.app.Activity;
import android.util.Log;

import com.heytap.msp.mobad.api.InitParams;
import com.heytap.msp.mobad.api.MobAdManager;
import com.heytap.msp.mobad.api.listener.IInitListener;

public class ADCenterManager
{

    private static Activity _activity;

    public ADCenterManager() {
    }

    public void init_with_active(Activity activityP){

        // Kept static so clean_SDK can hand the same activity to exit; init_with_active must run
        // before clean_SDK.
        _activity = activityP;
        Log.i("ads_init", "init_start");

        //初始化能力配置
        InitParams initParams = new InitParams.Builder()
                .setDebug(true)
                .build();

        //应用信息初始化
        MobAdManager.getInstance().init(_activity, "YOUR_APP_ID", initParams, new IInitListener() {

            //应用信息初始化成功回调
            @Override
            public void onSuccess() {
                // Both outcomes are only logged; no other code is told whether init succeeded.
                Log.d("ads_init", "IInitListener onSuccess");

            }
            //应用信息初始化失败回调
            @Override
            public void onFailed(String reason) {
                Log.d("ads_init", "IInitListener onFailed == " + reason);

            }
        });

    }

    public void clean_SDK() {

        MobAdManager.getInstance().exit(_activity);
    }
}
