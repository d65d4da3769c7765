// Stand-in for the Audience Network ad SDK, which is not to be had here: there is no ad network,
// so every load fails with "no fill" and nothing is shown.
package com.facebook.ads;

public interface AdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
