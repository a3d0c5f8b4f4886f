// Stand-in for the ad service (not served here): every load answers "no fill"; no ad is ever made.
package com.google.android.gms.ads;

/** Ad listener; onAdFailedToLoad is the load failure. */
public abstract class AdListener {
    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
