/*
 * Stand-in for the store's ad SDK (not served by any registry): splash events.
 */
package com.heytap.msp.mobad.api.listener;

public interface ISplashAdListener {
    void onAdDismissed();

    void onAdShow(String info);

    void onAdShow();

    void onAdFailed(String errorMessage);

    void onAdFailed(int code, String errorMessage);

    void onAdClick();
}
