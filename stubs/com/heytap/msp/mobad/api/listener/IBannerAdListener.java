/*
 * Stand-in for the store's ad SDK (not served by any registry): banner events.
 */
package com.heytap.msp.mobad.api.listener;

public interface IBannerAdListener {
    void onAdReady();

    void onAdClose();

    void onAdShow();

    void onAdFailed(String errorMessage);

    void onAdFailed(int code, String errorMessage);

    void onAdClick();
}
