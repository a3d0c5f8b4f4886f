// Stand-in for the ad service (not served here): every load answers "no fill"; no ad is ever made.
package n2;

/** Ad listener; f(m_2) is the load failure. */
public abstract class c_2 {
    public void f(m_2 loadAdError) {
    }
}
