// Stand-in for the ad service (not served here): every load answers "no fill"; no ad is ever made.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.NoFill;

/**
 * The interstitial ad. Nothing makes one: load always answers no fill through
 * InterstitialAdLoadCallback.onAdFailedToLoad.
 */
public abstract class InterstitialAd {
    public static void load(Context context, String adUnitId, AdRequest request,
                            InterstitialAdLoadCallback callback) {
        NoFill.post(callback::onAdFailedToLoad);
    }

    public abstract void setFullScreenContentCallback(FullScreenContentCallback callback);

    public abstract void show(Activity activity);
}
