// Stand-in for the Audience Network ad SDK, which is not to be had here: there is no ad network,
// so every load fails with "no fill" and nothing is shown.
package com.facebook.ads;

public interface InterstitialAdListener extends AdListener {
    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
