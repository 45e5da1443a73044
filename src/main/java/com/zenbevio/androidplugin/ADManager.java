/*
 * Gives Unity its entry points into the Android side. UMengStart runs the startup sequence: it
 * logs in, builds the ad center, and 500 ms later creates the analytics, banner, interstitial,
 * reward video and app list managers and opens the splash activity. Later calls show or hide the
 * banner, show or close the native interstitial, show the reward video, open store pages, show the
 * exit and rating dialogs and request runtime permissions. Results return to Unity through
 * UnitySendMessage on the MyADManager object.
 */
package com.zenbevio.androidplugin;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Static bridge called from Unity that holds one instance of each manager. Every static method
 * needs setActivity to have run first, and most of them post their work to the UI thread.
 */
public class ADManager
{
  /**
   * Written by the instance method setActivity but stored statically, so one call serves every
   * static method.
   */
  private static Activity _activity = null;
  /**
   * These stay null until UMengStart and initAD create them, which is why the UI-thread wrappers
   * check for null first.
   */
  public static ADCenterManager  _adCenter;
  public static ADRewardVideoManager  _rewardvideo;
  public static LoginManager _loginManager;
  public static APPListManager __applist;
  public static AnalyticsUMENGManager _analyticsUMENG; 
  public static ADInterstialManager _interstitial;
  public static ADBannerManager _banner;
   
  public ADManager()
  {
   
  }

  /**
   * Although this is an instance method, it sets the shared static activity used by the whole
   * class.
   */
  public void setActivity(Activity theActivity)
  {
    Log.i("Ads_ad", "ADManager setActivity");
    _activity = theActivity;
  }


  //初始化广告SDK
  public static void initADSDK()
  {
      _activity.runOnUiThread(new Runnable() 
        {   
          @Override   
          public void run() 
          {
            // The ad center is created and initialized on the UI thread before any ad manager
            // exists.
            _adCenter = new ADCenterManager();

            _adCenter.init_with_active(_activity); 
          }
        });
  }

  //加载广告
  public static void initAD()
  {
      _activity.runOnUiThread(new Runnable() 
      {   
        @Override   
        public void run() 
        {
          Log.i("Ads_ad", "openness_config_tag 初始化开始");

          Log.i("Ads_ad", "ADManager loadAD");
          // Each manager gets the activity before its first load call, as ADInterstialManager
          // needs for its views and image loader.
          _analyticsUMENG = new AnalyticsUMENGManager();
          _analyticsUMENG.setActivity(_activity);
          _analyticsUMENG.umeng_init();  

          _banner = new ADBannerManager();
          _banner.setActivity(_activity);
          _banner.loadBanner(); 

          _interstitial = new ADInterstialManager();
          _interstitial.setActivity(_activity);
          _interstitial.loadInterstial(); 
          
          _rewardvideo = new ADRewardVideoManager();
          _rewardvideo.setActivity(_activity);
          _rewardvideo.loadRewardVideo();
          
          __applist = new APPListManager();
          __applist.setActivity(_activity);
          __applist.getAppList();
        } 
      });
  }
  /**
   * Depends on UMengStart having created the login manager.
   */
  public static void ExitGame()
  {
      _loginManager.ExitGame();
  }


  /**
   * Startup entry point: login and ad center setup are started here, and the other managers are
   * built later by the timer.
   */
  public static void UMengStart() {
     Log.i("Ads_ad", "UMengStart");
     _loginManager = new LoginManager();
     _loginManager.setActivity(_activity);
     _loginManager.doLogin();

     // initADSDK only posts its work to the UI thread, so this returns before the ad center
     // exists.
     initADSDK();
    // The Timer runs its task once after 500 ms on its own background thread; cancel inside run
    // ends that thread after the single run.
    Timer timer = new Timer();
    TimerTask task = new TimerTask () {
        @Override
        public void run () {
            timer.cancel();
            // initAD posts its own work to the UI thread, so calling it from the timer thread is
            // fine.
            initAD();
            //开屏广告
            Intent intent = new Intent(_activity, ADSplashActivity.class );
            _activity.startActivity(intent);
        }
    };
    timer.schedule(task, 500);

  }


  // 激励视频是否准备好
  public static void IsRewardVideoReady()
  {
    Log.i("Ads_ad", "show IsRewardVideoReady");

    _activity.runOnUiThread(new Runnable() 
    {   
      @Override   
      public void run() 
      {
          // A call made before initAD has run is ignored here rather than failing.
          if(_rewardvideo != null)
            _rewardvideo.RewardVideoReady();
      }
    });
  }

  //插屏判断
  public static void IsInterViewReady()
    {
        Log.i("Ads_ad", "show IsInterViewReady");
    }

  public static void InterReload()
  {
    Log.i("Ads_ad", "InterReload");
  }

 
  //获取推荐应用列表
  public static void GetAppList()
  {
    Log.i("Ads_ad", "GetAppList");
    _activity.runOnUiThread(new Runnable() 
    {   
      @Override   
      public void run() 
      {
        if(__applist != null)
        {
          __applist.getAppList();
        }
      }
    });
  }
  /**
   * Runs synchronously on the calling thread and sends the app's package name to the Unity method
   * SetPara.
   */
  public static void GetPara()
  {
  	String packname = _activity.getPackageName();
    Log.i("ADS", "GetPara:"+packname);
  	UnityPlayer.UnitySendMessage("MyADManager", "SetPara", packname);
  }

  public static void onApp(String thePkn)
  {
      Log.i("ADS", "onApp:" + thePkn);
      String url = thePkn;
      if(!thePkn.startsWith("market"))
      {
          url = "market://details?id=" + thePkn;
      }

      if(url.isEmpty())
        return;

      Uri uri = Uri.parse(url);
      Intent it = new Intent(Intent.ACTION_VIEW, uri);
      // With no installed app able to open the URI, only a log line is written.
      try {
          _activity.startActivity(it);
      } catch (ActivityNotFoundException e) {
          Log.i("ADS", "onApp: store no found!");
      }
  }

  /**
   * Behaves exactly like onApp.
   */
  public static void onDownApp(String thePkn)
  {
    Log.i("ADS", "onDownApp:" + thePkn);
      onApp(thePkn); 
  }


  //展示激励视频
  public static void ShowRewardVideo()
  {
    Log.i("Ads_ad", "show rewardvideo");
    _activity.runOnUiThread(new Runnable() 
    {   
      @Override   
      public void run() 
      {
          if(_rewardvideo != null)
            _rewardvideo.showRewardVideo();
      }
    });
  }
  public static void RewardReload()
    {
    }
//开屏
  public static void showOpen()
  {
    Log.i("Ads_ad", "showOpen ShowOpenAD unity调用android");
  }

  //退屏返回
 public static void showOpenBack()
 {
    Log.i("Ads_ad", "showOpenBack unity调用android");
    _activity.runOnUiThread(new Runnable() 
    {   
      @Override   
      public void run() 
      {
          
      }
    });
 }

  /**
   * Only changes visibility, so ShowBanner can bring the same banner back without reloading it.
   */
  public static void HideBanner()
    {
      Log.i("Ads_ad", "hide banner");    
      _activity.runOnUiThread(new Runnable() 
      {   
        @Override   
        public void run() 
        {
            if(_banner != null)
            {
              _banner.setVisible(false);
            }
        }
      });
  }
  //ShowBanner是展示广告
  public static void ShowBanner()
  {
    Log.i("Ads_ad", "show banner from unity");
     _activity.runOnUiThread(new Runnable() 
      {   
        @Override   
        public void run() 
        {
            if(_banner != null)
            {
              _banner.setVisible(true);
            }
        }
      });
  }

  //Banner准备好
  public static void IsBannerReady()
  {  
    Log.i("Ads_ad", "show banner from unity");
    _activity.runOnUiThread(new Runnable() 
    {   
      @Override   
      public void run() 
      {
          if(_banner != null)
            _banner.IsBannerReady();
      }
    });
  }
   
  public static void ShowAdmobInterstitial()
  {
    Log.i("Ads_ad", "show admob intersitial");
  }
  public static void ShowInterstitialJuHe()
    {
  }
  /**
   * showInterstial may return without displaying anything when the ad image is not ready yet.
   */
  public static void showNative()
  {
    Log.i("Ads_ad", "showNative");
    _activity.runOnUiThread(new Runnable() 
    {   
      @Override   
      public void run() 
      {
          if(_interstitial != null)
             _interstitial.showInterstial();
      }
    });
  }
  /**
   * onCloseInters does nothing unless the overlay is currently attached.
   */
  public static void closeNative()
  {

    Log.i("Ads_ad", "closeNative");
    _activity.runOnUiThread(new Runnable() 
    {   
      @Override   
      public void run() 
      {

          if(_interstitial != null)
                _interstitial.onCloseInters();
      }
    });
  }  
    /**
     * Choosing Yes ends the process at once with System.exit(0); No just dismisses the dialog.
     */
    public static void ShowExit()
    {
        _activity.runOnUiThread(new Runnable() 
        {   
          @Override   
          public void run() 
          {
            new AlertDialog.Builder(_activity)
              .setTitle("")
              .setMessage("Are you sure to exit this game?")
              .setPositiveButton("Yes", new DialogInterface.OnClickListener() {  
                public void onClick(DialogInterface dialog, int which) {
                  System.exit(0); 
                }
              })
              .setNegativeButton("No",null)
              .show();
          }
        });
    }
    //弹出评分框
    public static void ShowCommon()
    {
      _activity.runOnUiThread(new Runnable() 
      {   
        @Override   
        public void run() 
        {
          new AlertDialog.Builder(_activity)
              .setTitle("评价")
              .setMessage("如果您喜欢，请评价我们的应用程序!")
              .setPositiveButton("去评价", new DialogInterface.OnClickListener() {  
                public void onClick(DialogInterface dialog, int which) {
                  onCommon();
                }
              })
              .setNegativeButton("取消",null)
              .show();
        }
      });
    }


    public static void onCommon()
    {
      Log.i("common", "store no found!");
      // Opens the store page for this app's own package; nothing opens when no installed app
      // handles market URIs.
      Uri uri = Uri.parse("market://details?id=" + _activity.getPackageName());
      Intent it = new Intent(Intent.ACTION_VIEW, uri);
      try {
        _activity.startActivity(it);
      } catch (ActivityNotFoundException e) {
        Log.i("common", "onCommon: store no found!");
      }
    }

    //跳转应用市场评分
    public static void RateUs()
    {
        // Same store intent as onCommon but without the dialog.
        Uri uri = Uri.parse("market://details?id=" + _activity.getPackageName());
        Intent it = new Intent(Intent.ACTION_VIEW, uri);
        try {
            _activity.startActivity(it);
        } catch (ActivityNotFoundException e) {
            Log.i("ADS", "RateUs: store no found!");
        }
    }

    public static void onNeiGou_chushihua()
    {
      Log.i("iap_pay", "onNeiGou_chushihua");
    }
    public static void onNeiGou_chaxun()
    {
    
    }
    public static void onNeiGou(String ss)
    {
       
    }
    public static void onNeiGou_chaxun(String ss)
    {
    
    }
    public static void onNeiGou_quanbu()
    {
            
    }

    /**
     * Only runs on API 23 and up. It requests just those of the three permissions not yet granted,
     * none when all are, and the results return to the activity under request code 1024.
     */
    public static void showAuthority()
    {
        Log.i("ADS", "showAuthority");
        List<String> mPermissionList = new ArrayList<>();
        //判断是否为android6.0系统版本，如果是，需要动态添加权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (_activity.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(Manifest.permission.READ_PHONE_STATE);
            }
                        //外存储
            if (_activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            
            //定位精确位置
            if(_activity.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(Manifest.permission.ACCESS_FINE_LOCATION);
            }
            // The array is sized exactly to the list, so toArray fills it in place.
            String[] permissions = new String[mPermissionList.size()];
            mPermissionList.toArray(permissions);

            if (permissions.length > 0)
                _activity.requestPermissions(permissions, 1024);
        }
    }
    /**
     * Depends on UMengStart having created the login manager.
     */
    public static void MoreGameBtnClick()
    {
        Log.i("ADS", "MoreGameBtnClick");
        _loginManager.jumpLeisureSubject();
    }

}
