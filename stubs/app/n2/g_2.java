// Stand-in for the ad service (not served here): every load answers "no fill"; no ad is ever made.
package n2;

import android.content.Context;

/** A banner size for a width in dp. */
public class g_2 {
    public static g_2 a(Context context, int width) {
        return new g_2();
    }
}
