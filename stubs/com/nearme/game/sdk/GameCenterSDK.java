/*
 * Stand-in for the store's game-centre SDK (not served by any registry). init keeps the secret;
 * doLogin signs one player in and doGetTokenAndSsoid hands out a token and ssoid made for this run;
 * doGetUserInfo answers for that token alone; doGetVerifiedInfo answers the age in the system
 * property gamecenter.age, or 1012 (not verified) when it is not set. Every answer arrives later
 * on the main thread.
 */
package com.nearme.game.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.nearme.game.sdk.callback.ApiCallback;
import com.nearme.game.sdk.callback.GameExitCallback;
import com.nearme.game.sdk.common.model.biz.ReqUserInfoParam;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public class GameCenterSDK {
    private static final GameCenterSDK INSTANCE = new GameCenterSDK();
    private static String appSecret;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String token;
    private String ssoid;

    public static void init(String secret, Context context) {
        appSecret = secret;
        Log.i("GameCenterSDK", "init");
    }

    public static GameCenterSDK getInstance() {
        return INSTANCE;
    }

    public void doLogin(Context context, ApiCallback callback) {
        if (appSecret == null) {
            answer(callback, null, "sdk not initialised", 1001);
            return;
        }
        token = UUID.randomUUID().toString();
        ssoid = String.valueOf(Math.abs(UUID.randomUUID().getMostSignificantBits() % 1000000000L));
        answer(callback, "login success", null, 0);
    }

    public void doGetTokenAndSsoid(ApiCallback callback) {
        if (token == null) {
            answer(callback, null, "not logged in", 1002);
            return;
        }
        answer(callback, json("token", token, "ssoid", ssoid), null, 0);
    }

    public void doGetUserInfo(ReqUserInfoParam param, ApiCallback callback) {
        if (token == null || !token.equals(param.getToken()) || !ssoid.equals(param.getSsoid())) {
            answer(callback, null, "invalid token", 1003);
            return;
        }
        answer(callback, json("ssoid", ssoid, "userName", "player" + ssoid), null, 0);
    }

    public void doGetVerifiedInfo(ApiCallback callback) {
        String age = System.getProperty("gamecenter.age");
        if (age == null || age.isEmpty()) {
            answer(callback, null, "not verified", 1012);
        } else {
            answer(callback, age, null, 0);
        }
    }

    public void jumpLeisureSubject() {
        Log.i("GameCenterSDK", "jumpLeisureSubject: more games page");
    }

    public void onExit(Activity activity, final GameExitCallback callback) {
        Log.i("GameCenterSDK", "onExit");
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.exitGame();
            }
        });
    }

    private void answer(final ApiCallback callback, final String result, final String error, final int code) {
        Log.i("GameCenterSDK", result != null ? "answer " + result : "failure " + code + " " + error);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (result != null) {
                    callback.onSuccess(result);
                } else {
                    callback.onFailure(error, code);
                }
            }
        });
    }

    private static String json(String key1, String value1, String key2, String value2) {
        try {
            return new JSONObject().put(key1, value1).put(key2, value2).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
