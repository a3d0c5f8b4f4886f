// Stand-in for the ad service (not served here): every load answers "no fill"; no ad is ever made.
package n2;

/** Video options, built with new y_2.a_2().b(startMuted).a(). */
public class y_2 {
    public static class a_2 {
        public a_2 b(boolean startMuted) {
            return this;
        }

        public y_2 a() {
            return new y_2();
        }
    }
}
