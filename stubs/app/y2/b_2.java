// Stand-in for the ad service (not served here): every load answers "no fill"; no ad is ever made.
package y2;

import n2.m_2;

/** Interstitial load callback: a(m_2) failure, b(a_2) success. */
public abstract class b_2 {
    public void a(m_2 loadAdError) {
    }

    public void b(a_2 ad) {
    }
}
