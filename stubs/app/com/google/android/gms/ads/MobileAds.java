// Stand-in for the ad service (not served here): every load answers "no fill"; no ad is ever made.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    /** Initialisation completes at once. */
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        if (listener != null) {
            // Called synchronously, before initialize returns.
            listener.onInitializationComplete(new InitializationStatus());
        }
    }
}
