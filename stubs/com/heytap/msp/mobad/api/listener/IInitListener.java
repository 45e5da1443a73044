/*
 * Stand-in for the store's ad SDK (not served by any registry): the answer to MobAdManager.init.
 */
package com.heytap.msp.mobad.api.listener;

public interface IInitListener {
    void onSuccess();

    void onFailed(String reason);
}
