// Stand-in for the Audience Network ad SDK, which is not to be had here: there is no ad network,
// so every load fails with "no fill" and nothing is shown.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class NativeAdView {
    /**
     * An empty view: no native ad is ever loaded to fill it.
     */
    public static View render(Context context, NativeAd nativeAd) {
        return new View(context);
    }
}
