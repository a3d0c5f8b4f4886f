// Stand-in for the ad service (not served here): every load answers "no fill"; no ad is ever made.
package t2;

/** Initialisation complete listener. */
public interface c_2 {
    void a(b_2 initializationStatus);
}
