// Stand-in for the Audience Network ad SDK, which is not to be had here: there is no ad network,
// so every load fails with "no fill" and nothing is shown.
package com.facebook.ads;

import android.content.Context;

public class NativeAd extends NativeAdBase {
    private NativeAdListener listener;

    public NativeAd(Context context, String placementId) {
    }

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(MediaCacheFlag mediaCacheFlag) {
        AdError.noFill(this, listener);
    }

    /**
     * Lets go of the listener.
     */
    public void destroy() {
        listener = null;
    }
}
