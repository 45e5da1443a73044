/*
 * Loads one native ad at a time and shows it as a centered interstitial-style overlay on the
 * activity. loadInterstial replaces the previous ad object and requests a new one. onAdSuccess
 * keeps the first ad, adds a hidden full-screen view, loads the ad image into it and tells Unity
 * the ad is ready. showInterstial measures that image, picks a layout by aspect ratio, adds it on
 * top of the activity, fills in text, logo and click handlers, then removes the hidden view and
 * reports the show to the ad SDK. Closing removes the overlay, destroys the ad and starts the next
 * load, and load failures retry after two seconds.
 */
package com.zenbevio.androidplugin;

import android.app.Activity;
import android.graphics.Point;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.androidquery.AQuery;
import com.ixmevex.CandySnackingMaking.nearme.gamecenter.R;
import com.heytap.msp.mobad.api.ad.NativeAd;
import com.heytap.msp.mobad.api.listener.INativeAdListener;
import com.heytap.msp.mobad.api.params.INativeAdData;
import com.heytap.msp.mobad.api.params.INativeAdFile;
import com.heytap.msp.mobad.api.params.NativeAdError;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.unity3d.player.UnityPlayer;

import java.util.List;

/**
 * Each NativeAd is created with this object as its listener, so the four callbacks below receive
 * the results of every loadInterstial call.
 */
public class ADInterstialManager implements INativeAdListener 
{
  /**
   * Set to false here and not changed anywhere else in this class.
   */
  public boolean  isLoad;
  public Activity _activity;
    
    // native
  private View nativeView = null;
  private View nativeBGView = null;
  /**
   * Rebuilt on every successful showInterstial, sized from the current screen.
   */
  private FrameLayout.LayoutParams __layoutParams = null;
  /**
   * Hidden full-screen view that holds R.id.img while the ad image loads; cleanImgView detaches it
   * and resets this to null.
   */
  private View imgView = null;
  private AQuery mAQuery;

  private NativeAd mINativeAd = null; // 原生广告对象
  private INativeAdData mINativeAdData = null; // 原生广告数据

  public ADInterstialManager()
  {
    isLoad = false;
    _activity = null;

    nativeView = null;
    nativeBGView = null;
    __layoutParams = null;
    imgView = null;
    mINativeAd = null; // 原生广告对象
    mINativeAdData = null; // 原生广告数据
  }

  /**
   * Must run before loadInterstial, because the ad, the view inflation and AQuery all use the
   * activity stored here.
   */
  public void setActivity(Activity theActivity)
  {
    _activity = theActivity;
    mAQuery = new AQuery(_activity);
    // ImageLoader is a process-wide singleton; every displayImage call in this class relies on
    // this init having happened.
    ImageLoader.getInstance().init(
      ImageLoaderConfiguration.createDefault(_activity));
  }
  
  // 加载插屏广告
  public void loadInterstial() 
  {
    Log.i("ads_inter", "loadInterstial");
    // Destroying the old ad first keeps only one NativeAd alive, and its listener callbacks stop
    // mattering once it is replaced.
    if (mINativeAd != null) {
      mINativeAd.destroyAd();
      mINativeAd = null;
    }
    // With the data cleared, showInterstial fails its validity check until onAdSuccess delivers
    // the next ad.
    if (mINativeAdData != null) {
      mINativeAdData = null;
    }
    mINativeAd = new NativeAd(_activity, "NATIVE_AD_POS_ID", this);
    mINativeAd.loadAd();
  };
  
  // 显示插屏广告 原生广告
    public void showInterstial() {
        // Nothing is shown unless an ad has been delivered and the SDK still reports it valid;
        // otherwise only a log line is written.
        if (mINativeAdData != null && mINativeAdData.isAdValid()) {
            Log.i("ads_inter", "showInterstial");
            // R.id.img exists only inside the hidden view added by refreshImageView, so this is
            // null when that view was never added or was already removed.
            ImageView img = _activity.findViewById(R.id.img);
            int width = 0;
            int height = 0;
            // Width and height stay 0 when the image has not finished loading, which makes the
            // check below treat it as not ready.
            if(img != null && img.getDrawable() != null)
            {
              width = img.getDrawable().getMinimumWidth();
              height = img.getDrawable().getMinimumHeight();
            }

            // The image counts as not ready when the view is missing or either side is 100 px or
            // less; for example a 640x100 drawable still fails, and the method returns without
            // showing anything.
            if(img == null || width <= 100 || height <= 100)
            {
              Log.i("ads_inter", "imgView : " + img);
                if(img == null)
                {
                  // Missing view: add the hidden view again and restart the image load into it.
                  refreshImageView();
                }
                else
                {
                    // View present but image too small or not loaded: load the first image URL
                    // into it again, or request a whole new ad when the ad has no images.
                    if(mINativeAdData.getImgFiles() != null && mINativeAdData.getImgFiles().size() > 0)
                    {
                      Log.i("ads_inter", "imgView width: " + width);
                      Log.i("ads_inter", "imgView height: " + height);
                      INativeAdFile file = mINativeAdData.getImgFiles().get(0);
                      ImageLoader imageLoader = ImageLoader.getInstance();
                      imageLoader.displayImage(file.getUrl(), (ImageView) _activity.findViewById(R.id.img));
                      onInterstitialSuccess();
                      Log.d("ads_inter", "url = : "+mINativeAdData.getImgFiles().get(0).getUrl());
                    }
                    else
                    {
                      loadInterstial();
                    }
                }
                // Returning here means the caller has to call showInterstial again later once the
                // image is ready.
                return;
            }

            Log.i("ads_inter", "img.getWidth() = " + width);
            Log.i("ads_inter", "img.getHeight() = " + height);


            // The screen size is used below to make the overlay as wide as the shorter screen
            // side.
            Point size = new Point();
            _activity.getWindowManager().getDefaultDisplay().getSize(size);

            // Default layout, replaced below in every branch.
            int layoutID = R.layout.activity_native_text_img_640_320_shuping;

            if(mINativeAdData.getImgFiles() != null && mINativeAdData.getImgFiles().size() > 0)
            {
                // 按图片宽高比选择布局
                float rate = (float) width / height;
                Log.i("ads_inter", "img.getWidth() / img.getHeight() = " + rate);
                // The ratio picks the layout, for example 720x1280 gives 0.56 (vertical layout),
                // 600x600 gives 1.0 (square), 1280x720 gives 1.78 (1280_720) and 640x320 gives 2.0
                // (640_320).
                if(rate < 0.75)
                {
                  //竖版大图 1080 * 1920
                  layoutID = R.layout.activity_native_text_img_1080_1920_shuping;
                  nativeView = View.inflate(_activity, layoutID, null);
                }
                else if(rate >=0.75 && rate < 1.25)
                {
                  //方图 550 * 550
                  layoutID = R.layout.activity_native_text_img_550_550_shuping;
                  nativeView = View.inflate(_activity, layoutID, null);
                }
                else if(rate >= 1.25 && rate < 1.7)
                {
                  //320 * 210 shuping
                  layoutID = R.layout.activity_native_text_img_320_210_shuping;
                  nativeView = View.inflate(_activity, layoutID, null);

                }
                else if(rate >= 1.7 && rate < 1.8)
                {
                  //1280 * 720
                  layoutID = R.layout.activity_native_text_img_1280_720_shuping;
                  nativeView = View.inflate(_activity, layoutID, null);
                }
                else if(rate >= 1.8 && rate < 2.25)
                {
                  layoutID = R.layout.activity_native_text_img_640_320_shuping;
                  nativeView = View.inflate(_activity, layoutID, null);
                }
                else
                {
                  //320 * 210 shuping
                  layoutID = R.layout.activity_native_text_img_320_210_shuping;
                  // Ratios of 2.25 and above reuse the same 320_210 layout as the 1.25 to 1.7
                  // range.
                  nativeView = View.inflate(_activity, layoutID, null);
                }
            }
            else
            {
              layoutID = R.layout.activity_native_text_img_320_210_shuping;
              nativeView = View.inflate(_activity, layoutID, null);
            }

            // Taking the shorter side keeps the overlay inside the screen in either orientation;
            // for example 1080x2340 gives a width of 1080.
            int min = size.x > size.y ? size.y : size.x;
            __layoutParams = new FrameLayout.LayoutParams(min, FrameLayout.LayoutParams.WRAP_CONTENT);   
            __layoutParams.gravity = Gravity.CENTER;
            // addContentView layers the overlay above existing content, so the findViewById and
            // AQuery lookups that follow search the whole activity, including this new view.
            _activity.addContentView(nativeView,__layoutParams);
            nativeView.setVisibility(View.VISIBLE);

            //填充广告图片
            ImageView imgViewIV = _activity.findViewById(R.id.img_iv);
            // Reuses the drawable already decoded in the hidden view instead of downloading again,
            // which is why cleanImgView must run only after this line.
            imgViewIV.setImageDrawable(img.getDrawable());

            // The logo is optional; without one the logo view keeps its layout default.
            if (mINativeAdData.getLogoFile() != null) {
                INativeAdFile file = mINativeAdData.getLogoFile();
                ImageLoader imageLoader = ImageLoader.getInstance();
                imageLoader.displayImage(file.getUrl(), (ImageView) _activity.findViewById(R.id.logo_iv));
            }
             // init AQUery
            mAQuery.id(R.id.title_tv).text(mINativeAdData.getTitle() != null ? mINativeAdData.getTitle() : "");
            mAQuery.id(R.id.desc_tv).text(mINativeAdData.getDesc() != null ? mINativeAdData.getDesc() : "");
            // The button, the main image and the description all forward clicks to onAdClick so
            // the SDK can handle the ad click.
            mAQuery.id(R.id.click_bn).text(mINativeAdData.getClickBnText() != null ? mINativeAdData.getClickBnText() : "").clicked(new View.OnClickListener(){
                @Override
                public void onClick(View view){
                    mINativeAdData.onAdClick(view);
                }
            });
            // 关闭按钮
            mAQuery.id(R.id.close_iv).clicked(new View.OnClickListener(){
                @Override
                public void onClick(View view){
                  // Disabling the button first makes further taps do nothing while the overlay is
                  // being removed.
                  mAQuery.id(R.id.close_iv).enabled(false);
                  onCloseInters();
                  onInterstitialCloseComplete();
                }
            });
            mAQuery.id(R.id.img_iv).clicked(new View.OnClickListener(){
                @Override
                public void onClick(View view){
                    mINativeAdData.onAdClick(view);
                }
            });
            mAQuery.id(R.id.desc_tv).clicked(new View.OnClickListener(){
                @Override
                public void onClick(View view){
                    mINativeAdData.onAdClick(view);
                }
            });

            // 销毁
            cleanImgView();
             // 展示广告，必须调用
            mINativeAdData.onAdShow(nativeView);
        } else {
            // Covers both no ad delivered yet and an ad the SDK no longer reports as valid.
            Log.i("ads_inter", "showInterstial failed, mINativeAdData = " + mINativeAdData);
        }
    }

    /**
     * Detaches the hidden image view from its parent; a second call does nothing because the field
     * is then null.
     */
    public void cleanImgView()
    {
      if(imgView != null)
      {
        ViewParent parent = imgView.getParent();
        ViewGroup group = (ViewGroup)parent;
        group.removeView(imgView);
        imgView = null;
      }
    }

    /**
     * Acts only while the overlay is attached, so calling it when nothing is shown has no effect.
     */
    public void onCloseInters()
    {
        if(nativeView != null && nativeView.getParent() != null)
        {
            ViewParent parent = nativeView.getParent();
            ViewGroup group = (ViewGroup)parent;
            group.removeView(nativeView);
            nativeView = null;

            // The ad is destroyed and both fields cleared before loadInterstial, which then finds
            // nothing old to destroy and starts a fresh request.
            mINativeAd.destroyAd();
            mINativeAdData = null;
            mINativeAd = null;
            cleanImgView();
            loadInterstial();
            // Tells the Unity object MyADManager that the interstitial has finished so the game
            // can continue.
            UnityPlayer.UnitySendMessage("MyADManager", "HuaWeiInterFinish", "");
        }
    }

    

    /**
     * Only the first ad of the list is used; a null or empty list is ignored and no retry is
     * scheduled.
     */
    @Override
    public void onAdSuccess(final List<INativeAdData> ads){
        Log.i("ads_inter", "onAdSuccess : " + ads + " size = " + (ads != null ? ads.size() : 0));
        if (ads != null && ads.size() > 0) {
            mINativeAdData = ads.get(0);
            refreshImageView();
            // The ready message is sent as soon as the image load starts, so the image may still
            // be downloading when Unity asks to show.
            UnityPlayer.UnitySendMessage("MyADManager", "ADInterIsReady", "");
        }
    }

    public void refreshImageView()
    {
        // Removing any earlier hidden view first keeps at most one R.id.img in the activity.
        cleanImgView();
      // 显示 原声广告的图片，
      Log.i("ads_inter", "init_img_view");
      // Added full-screen but INVISIBLE, so the image can load and be measured without the player
      // seeing it.
      imgView = View.inflate(_activity, R.layout.activity_native_img, null);
      FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);
      params.gravity = Gravity.CENTER;
      _activity.addContentView(imgView,params);
      imgView.setVisibility(View.INVISIBLE);

      Log.i("ads_inter", "mINativeAdData.getImgFiles()");
      if(mINativeAdData.getImgFiles() != null && mINativeAdData.getImgFiles().size() > 0)
      {
          Log.d("ads_inter", "url = : "+mINativeAdData.getImgFiles().get(0).getUrl());
          // URLs without "http" are set directly as a URI on the view, while others go through
          // ImageLoader, which loads them asynchronously.
          if(!mINativeAdData.getImgFiles().get(0).getUrl().contains("http"))
          {
            String imgUrl = mINativeAdData.getImgFiles().get(0).getUrl();
            ImageView img = _activity.findViewById(R.id.img);
            img.setImageURI(Uri.parse(imgUrl));
            onInterstitialSuccess();
          }
          else
          {
            Log.i("ads_inter", "mINativeAdData.getImgFiles().size() = " + mINativeAdData.getImgFiles().size());
            INativeAdFile file = mINativeAdData.getImgFiles().get(0);
            ImageLoader imageLoader = ImageLoader.getInstance();
            imageLoader.displayImage(file.getUrl(), (ImageView) _activity.findViewById(R.id.img));
            onInterstitialSuccess();
          }

      }else
      {
        // An ad without images cannot be shown, so another ad is requested at once.
        loadInterstial();
      }
    }

    /**
     * Retries after 2000 ms on the UI thread, where loadInterstial and the Unity message run.
     */
    @Override
    public void onAdFailed(NativeAdError error){
        Log.i("ads_inter", "onAdFailed : failed code = " + error.toString());
        // 失败了重新请求
        Runnable task = new Runnable () {
            @Override
            public void run () {
                loadInterstial();
                // Unity also gets the finish message on failure, so it receives that signal even
                // when no ad will appear.
                UnityPlayer.UnitySendMessage("MyADManager", "HuaWeiInterFinish", "");
            }
        };
        new Handler(Looper.getMainLooper()).postDelayed(task, 2000);
    }

    @Override
    public void onAdError(NativeAdError error, INativeAdData ad){
        // Called when showing fails; it retries the load after two seconds but sends Unity no
        // message.
        Log.i("ads_inter", "onAdError : error code = " + error.toString());
        // 展示失败回调
        Runnable task = new Runnable () {
            @Override
            public void run () {
                loadInterstial();
            }
        };
        // Posting to the main looper runs the retry on the UI thread whatever thread the SDK calls
        // back on.
        new Handler(Looper.getMainLooper()).postDelayed(task, 2000);
    }


  public void CloseAD()
  {
    
  }
  public void IsReady()
  {
        
  }

  public static void onInterstitialSuccess()
  {

  }
  public static void onInterstitialCloseComplete()
  {

  }
  
  
}
