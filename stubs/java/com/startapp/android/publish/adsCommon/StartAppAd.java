// Stand-in for the StartApp ad SDK, which is not to be had here: there is no ad network, so the
// fallback ad is asked for and nothing is shown.
package com.startapp.android.publish.adsCommon;

import android.content.Context;
import android.util.Log;

public class StartAppAd {
    public static void showAd(Context context) {
        Log.i("StartAppAd", "showAd: no ad network, nothing shown");
    }
}
