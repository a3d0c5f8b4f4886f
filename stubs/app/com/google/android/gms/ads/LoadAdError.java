// Stand-in for the ad service (not served here): every load answers "no fill"; no ad is ever made.
package com.google.android.gms.ads;

/** A load error. */
public class LoadAdError extends AdError {
    public LoadAdError(int code, String domain, String message) {
        super(code, domain, message);
    }
}
