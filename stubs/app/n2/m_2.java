// Stand-in for the ad service (not served here): every load answers "no fill"; no ad is ever made.
package n2;

/** A load error. */
public class m_2 extends a_2 {
    public m_2(int code, String domain, String message) {
        super(code, domain, message);
    }
}
