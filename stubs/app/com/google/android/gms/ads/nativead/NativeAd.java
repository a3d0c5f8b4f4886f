// Stand-in for the ad service (not served here): every load answers "no fill"; no ad is ever made.
package com.google.android.gms.ads.nativead;

import android.graphics.drawable.Drawable;

/** A native ad. Nothing makes one, since every native load answers no fill. */
public abstract class NativeAd {
    /** Destroys the ad. */
    public abstract void a();

    /** Advertiser. */
    public abstract String b();

    /** Body. */
    public abstract String c();

    /** Call to action. */
    public abstract String d();

    /** Headline. */
    public abstract String e();

    /** Icon. */
    public abstract Image f();

    /** Media content. */
    public abstract MediaContent g();

    /** Price. */
    public abstract String h();

    /** Star rating. */
    public abstract Double j();

    /** Store. */
    public abstract String k();

    public abstract static class Image {
        public abstract Drawable a();
    }

    public interface MediaContent {
    }

    public interface OnNativeAdLoadedListener {
        void a(NativeAd ad);
    }
}
