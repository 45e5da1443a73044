/*
 * Stand-in for the store's game-centre SDK (not served by any registry): the answer to a request.
 */
package com.nearme.game.sdk.callback;

public interface ApiCallback {
    void onSuccess(String resultMsg);

    void onFailure(String resultMsg, int resultCode);
}
