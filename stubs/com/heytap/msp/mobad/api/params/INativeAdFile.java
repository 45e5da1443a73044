/*
 * Stand-in for the store's ad SDK (not served by any registry): one file of a native ad.
 */
package com.heytap.msp.mobad.api.params;

public interface INativeAdFile {
    String getUrl();
}
