/*
 * Stand-in for the UMeng analytics SDK (not served by any registry): how pages are counted.
 */
package com.umeng.analytics;

import android.util.Log;

public class MobclickAgent {
    private static PageMode pageMode;

    public enum PageMode {
        AUTO
    }

    public static void setPageCollectionMode(PageMode mode) {
        pageMode = mode;
        Log.i("MobclickAgent", "setPageCollectionMode " + mode);
    }
}
