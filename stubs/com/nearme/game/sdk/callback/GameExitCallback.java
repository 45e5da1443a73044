/*
 * Stand-in for the store's game-centre SDK (not served by any registry): told when the game is to
 * end.
 */
package com.nearme.game.sdk.callback;

public interface GameExitCallback {
    void exitGame();
}
