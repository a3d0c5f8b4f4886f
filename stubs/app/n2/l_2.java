// Stand-in for the ad service (not served here): every load answers "no fill"; no ad is ever made.
package n2;

/** Full-screen content callback: b() dismissed, c(a_2) failed to show, e() shown. */
public abstract class l_2 {
    public void b() {
    }

    public void c(a_2 adError) {
    }

    public void e() {
    }
}
