// Stand-in for the ad service (not served here): every load answers "no fill"; no ad is ever made.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

/** The banner view: shows nothing, since no banner is ever filled. */
public class AdView extends FrameLayout {

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
    }

    /**
     * Ignored; loadAd never checks that it was set.
     */
    public void setAdSize(AdSize adSize) {
    }

    /** Loads a banner: no fill, and the callers pass no listener, so the view stays empty. */
    public void loadAd(AdRequest request) {
    }
}
