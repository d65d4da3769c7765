// Stand-in for the Audience Network ad SDK, which is not to be had here: there is no ad network,
// so every load fails with "no fill" and nothing is shown.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        AdError.noFill(this, listener);
    }

    public boolean isAdLoaded() {
        return false;
    }

    /**
     * Shows nothing: no ad is ever loaded.
     */
    public boolean show() {
        return false;
    }

    /**
     * Lets go of the listener.
     */
    public void destroy() {
        listener = null;
    }
}
