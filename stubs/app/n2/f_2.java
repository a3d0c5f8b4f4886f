// Stand-in for the ad service (not served here): every load answers "no fill"; no ad is ever made.
package n2;

/** An ad request, built with new f_2.a_2().c(). */
public class f_2 {
    public static class a_2 {
        public f_2 c() {
            return new f_2();
        }
    }
}
