// Stand-in for the ad service (not served here): every load answers "no fill"; no ad is ever made.
package com.google.android.gms.ads;

/** Video options, built with new VideoOptions.Builder().setStartMuted(startMuted).build(). */
public class VideoOptions {
    public static class Builder {
        /**
         * The value is ignored in this stub.
         */
        public Builder setStartMuted(boolean startMuted) {
            return this;
        }

        public VideoOptions build() {
            return new VideoOptions();
        }
    }
}
