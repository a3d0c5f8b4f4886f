// Stand-in for the ad service (not served here): every load answers "no fill"; no ad is ever made.
package c3;

import n2.y_2;

/** Native ad options, built with new b_2.a_2().h(videoOptions).a(). */
public class b_2 {
    public static class a_2 {
        public a_2 h(y_2 videoOptions) {
            return this;
        }

        public b_2 a() {
            return new b_2();
        }
    }
}
