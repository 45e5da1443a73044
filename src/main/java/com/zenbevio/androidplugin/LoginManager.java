/*
 * Runs the game-center account flow: login, token lookup, user info, age verification and exit.
 * doLogin initialises the SDK with the stored activity and then logs in. On success it starts the
 * token/ssoid request, which leads to a user-info request, and the verified-info request, then
 * calls onLoginCallback. On failure it calls only onLoginCallback. The follow-up requests report
 * through their own callbacks, so their results arrive in no fixed order, and every outcome here
 * is only logged. ExitGame hands control to the SDK's exit flow and ends the process if the player
 * confirms.
 */
package com.zenbevio.androidplugin;

import android.app.Activity;
import android.util.Log;

import com.nearme.game.sdk.GameCenterSDK;
import com.nearme.game.sdk.callback.ApiCallback;
import com.nearme.game.sdk.callback.GameExitCallback;
import com.nearme.game.sdk.common.model.biz.ReqUserInfoParam;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginManager {
    /**
     * Static, so it is shared by all instances even though it is set through an instance method.
     */
    private static Activity _activity;
    public void setActivity(Activity activity)
    {
        this._activity = activity;
    }
    /**
     * setActivity must run first. SDK initialisation is repeated on every call, before login
     * starts.
     */
    public void doLogin()
    {
        GameCenterSDK.init("YOUR_APP_SECRET", _activity);
        Log.i("login", "login_start");
        GameCenterSDK.getInstance().doLogin(_activity, new ApiCallback() {
            @Override
            public void onSuccess(String resultMsg) {
                Log.i("login", "login_success");
                doGetTokenAndSsoid();
                getVerifiedInfo();
                // Runs right after the two follow-up requests are started, not after they finish.
                onLoginCallback();
            }
            @Override
            public void onFailure(String resultMsg, int resultCode) {
                Log.i("login", "login default resultCode:" + resultCode + " resultMsg:" + resultMsg);
                // On failure the token and age requests are never made.
                onLoginCallback();
            }
        });
    }

    /**
     * 获取token和ssoid
     */
    public void doGetTokenAndSsoid() {
        GameCenterSDK.getInstance().doGetTokenAndSsoid(new ApiCallback() {
            @Override
            public void onSuccess(String resultMsg) {
                try {
                    Log.i("login", "getTokenAndSsoid_success");
                    // Needs both the "token" and "ssoid" keys; if either is missing, getString
                    // throws JSONException, which is caught, and no user-info request is made.
                    JSONObject jsonObj = new JSONObject(resultMsg);//返回的是个json字符串，里面包括token和ssoid
                    String token = jsonObj.getString("token");
                    String ssoid = jsonObj.getString("ssoid");

                    doGetUserInfoByCpClient(token, ssoid);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String resultMsg, int resultCode) {
                Log.i("login", "getTokenAndSsoid default resultCode:" + resultCode + " resultMsg:" + resultMsg);
            }
        });
    }


    private void doGetUserInfoByCpClient(String token, String ssoid) {
        GameCenterSDK.getInstance().doGetUserInfo(new ReqUserInfoParam(token, ssoid), new ApiCallback() {
            @Override
            public void onSuccess(String resultMsg) {
                Log.i("login", "getUserInfo_success");
            }

            @Override
            public void onFailure(String resultMsg, int resultCode) {
                Log.i("login", "getUserInfo default resultCode:" + resultCode + " resultMsg:" + resultMsg);
            }
        });
    }


    private void getVerifiedInfo() {
        GameCenterSDK.getInstance().doGetVerifiedInfo(new ApiCallback() {
            @Override
            public void onSuccess(String msg) {
                try {
                    // The success message is read as an integer age. For example, 17 takes the
                    // under-18 branch and 18 takes the adult branch; a non-numeric message throws
                    // NumberFormatException, which the generic catch absorbs.
                    int age = Integer.parseInt(msg);
                    if(age < 18) {
                        //已实名但未成年，CP开始处理防沉迷
                        Log.i("login", "已实名但未成年，CP开始处理防沉迷");
                    }else{
                        // 已实名且已成年，尽情玩游戏吧~
                        Log.i("login", "已实名且已成年，尽情玩游戏吧~");
                    }
                }catch(Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String msg, int resultCode) {
                // Codes 1012 and 1013 are told apart but only logged; no branch changes game
                // state.
                if(resultCode == 1012) {
                    // 没有实名，还可以继续玩游戏~
                    Log.i("login", "没有实名，还可以继续玩游戏~");
                }else if(resultCode == 1013) {
                    // 没有实名，CP自己处理退出游戏~
                    Log.i("login", "没有实名，CP自己处理退出游戏~");
                }else {
                    Log.i("login", "error resultCode = " + resultCode);
                }
            }
        });
    }

    public void jumpLeisureSubject() {
        GameCenterSDK.getInstance().jumpLeisureSubject();
    }

    public void ExitGame()
    {
        // If the player confirms the exit, the callback ends the whole process with status 0
        // through System.exit.
        GameCenterSDK.getInstance().onExit(_activity, new GameExitCallback() {
            @Override
            public void exitGame() {
                System.exit(0);
            }
        });
    }

    /**
     * Static hook called on both login outcomes.
     */
    public static void onLoginCallback()
    {

    }
}
