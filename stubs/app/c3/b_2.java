// Stand-in for the ad service (not served here): every load answers "no fill"; no ad is ever made.
package c3;

import n2.y_2;

/** Native ad options, built with new b_2.a_2().h(videoOptions).a(). */
public class b_2 {
    private final y_2 videoOptions;

    private b_2(y_2 videoOptions) {
        this.videoOptions = videoOptions;
    }

    public static class a_2 {
        private y_2 videoOptions;

        public a_2 h(y_2 videoOptions) {
            this.videoOptions = videoOptions;
            return this;
        }

        public b_2 a() {
            return new b_2(videoOptions);
        }
    }
}
