/*
 * Stand-in for the store's ad SDK (not served by any registry): loadAd answers, later on the main
 * thread, one ad whose image, title, description and button text come from the system properties
 * nativead.image (a local file path), nativead.title, nativead.desc and nativead.button, or
 * onAdFailed when nativead.image is not set. destroyAd makes that ad invalid.
 */
package com.heytap.msp.mobad.api.ad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import com.heytap.msp.mobad.api.listener.INativeAdListener;
import com.heytap.msp.mobad.api.params.INativeAdData;
import com.heytap.msp.mobad.api.params.INativeAdFile;
import com.heytap.msp.mobad.api.params.NativeAdError;

import java.util.Collections;
import java.util.List;

public class NativeAd {
    private final String posId;
    private final INativeAdListener listener;
    private boolean valid;

    public NativeAd(Context context, String posId, INativeAdListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAd() {
        Log.i("NativeAd", "loadAd posId=" + posId);
        final String image = System.getProperty("nativead.image");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (image == null || image.isEmpty()) {
                    listener.onAdFailed(new NativeAdError(1, "no ad: nativead.image is not set"));
                    return;
                }
                valid = true;
                listener.onAdSuccess(Collections.<INativeAdData>singletonList(new Data(image)));
            }
        });
    }

    public void destroyAd() {
        valid = false;
    }

    private class Data implements INativeAdData {
        private final List<INativeAdFile> imgFiles;

        Data(final String image) {
            imgFiles = Collections.<INativeAdFile>singletonList(new INativeAdFile() {
                @Override
                public String getUrl() {
                    return image;
                }
            });
        }

        @Override
        public boolean isAdValid() {
            return valid;
        }

        @Override
        public List<INativeAdFile> getImgFiles() {
            return imgFiles;
        }

        @Override
        public INativeAdFile getLogoFile() {
            return null;
        }

        @Override
        public String getTitle() {
            return System.getProperty("nativead.title");
        }

        @Override
        public String getDesc() {
            return System.getProperty("nativead.desc");
        }

        @Override
        public String getClickBnText() {
            return System.getProperty("nativead.button");
        }

        @Override
        public void onAdShow(View view) {
            Log.i("NativeAd", "onAdShow posId=" + posId);
        }

        @Override
        public void onAdClick(View view) {
            Log.i("NativeAd", "onAdClick posId=" + posId);
        }
    }
}
