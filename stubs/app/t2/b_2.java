// Stand-in for the ad service (not served here): every load answers "no fill"; no ad is ever made.
package t2;

/** Initialisation status. */
public class b_2 {
}
