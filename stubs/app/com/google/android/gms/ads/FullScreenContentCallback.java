// Stand-in for the ad service (not served here): every load answers "no fill"; no ad is ever made.
package com.google.android.gms.ads;

/** Full-screen content callback: dismissed, failed to show, shown. */
public abstract class FullScreenContentCallback {
    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdShowedFullScreenContent() {
    }
}
