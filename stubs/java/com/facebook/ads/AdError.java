// Stand-in for the Audience Network ad SDK, which is not to be had here: there is no ad network,
// so every load fails with "no fill" and nothing is shown.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

public class AdError {
    private final int errorCode;
    private final String errorMessage;

    private AdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    /**
     * Answers a load on the main looper, as the SDK does: with no network there is no fill.
     */
    static void noFill(final Ad ad, final AdListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onError(ad, new AdError(1001, "No fill"));
                }
            }
        });
    }
}
