package com.zenbevio.androidplugin;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.ixmevex.CandySnackingMaking.nearme.gamecenter.R;
import com.unity3d.player.UnityPlayer;

/**
 * Sends the recommended apps' package names, comma-joined, to the Unity object "MyADManager". The
 * game hands each one back to onApp or onDownApp.
 */
public class APPListManager {

    private Activity _activity;

    public void setActivity(Activity activity) {
        _activity = activity;
    }

    public void getAppList() {
        String[] apps = _activity.getResources().getStringArray(R.array.recommended_apps);
        String list = TextUtils.join(",", apps);
        Log.i("ads_applist", "getAppList : " + list);
        UnityPlayer.UnitySendMessage("MyADManager", "SetAppList", list);
    }
}
