// Stand-in for the ad service (not served here): every load answers "no fill"; no ad is ever made.
package com.google.android.gms.ads;

import android.content.Context;

/** A banner size for a width in dp. */
public class AdSize {
    /**
     * Width ignored; the real size adapts to it.
     */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize();
    }
}
