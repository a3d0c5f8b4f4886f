// Stand-in for the ad service (not served here): every load answers "no fill"; no ad is ever made.
package n2;

/** Video options, built with new y_2.a_2().b(startMuted).a(). */
public class y_2 {
    private final boolean startMuted;

    private y_2(boolean startMuted) {
        this.startMuted = startMuted;
    }

    public static class a_2 {
        private boolean startMuted;

        public a_2 b(boolean startMuted) {
            this.startMuted = startMuted;
            return this;
        }

        public y_2 a() {
            return new y_2(startMuted);
        }
    }
}
