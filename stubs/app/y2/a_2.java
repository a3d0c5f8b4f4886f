// Stand-in for the ad service (not served here): every load answers "no fill"; no ad is ever made.
package y2;

import android.app.Activity;
import android.content.Context;

import n2.NoFill;
import n2.f_2;
import n2.l_2;

/** The interstitial ad. Nothing makes one: b(...) always answers no fill through b_2.a(m_2). */
public abstract class a_2 {
    public static void b(Context context, String adUnitId, f_2 request, b_2 callback) {
        NoFill.post(callback::a);
    }

    public abstract void c(l_2 callback);

    public abstract void e(Activity activity);
}
