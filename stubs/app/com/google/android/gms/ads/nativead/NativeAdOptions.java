// Stand-in for the ad service (not served here): every load answers "no fill"; no ad is ever made.
package com.google.android.gms.ads.nativead;

import com.google.android.gms.ads.VideoOptions;

/** Native ad options, built with new NativeAdOptions.Builder().setVideoOptions(videoOptions).build(). */
public class NativeAdOptions {
    public static class Builder {
        /**
         * The options are ignored in this stub.
         */
        public Builder setVideoOptions(VideoOptions videoOptions) {
            return this;
        }

        public NativeAdOptions build() {
            return new NativeAdOptions();
        }
    }
}
