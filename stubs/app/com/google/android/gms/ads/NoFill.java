// Stand-in for the ad service (not served here): every load answers "no fill"; no ad is ever made.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

import java.util.function.Consumer;

public final class NoFill {
    private NoFill() {
    }

    /** Delivers a no-fill error to the failure callback on the main looper, as an async load would. */
    public static void post(Consumer<LoadAdError> onFailure) {
        new Handler(Looper.getMainLooper()).post(
                () -> onFailure.accept(new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "com.google.android.gms.ads", "No fill.")));
    }
}
