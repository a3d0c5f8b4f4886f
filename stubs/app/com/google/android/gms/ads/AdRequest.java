// Stand-in for the ad service (not served here): every load answers "no fill"; no ad is ever made.
package com.google.android.gms.ads;

/** An ad request, built with new AdRequest.Builder().build(). */
public class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
