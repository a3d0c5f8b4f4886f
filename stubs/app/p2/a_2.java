// Stand-in for the ad service (not served here): every load answers "no fill"; no ad is ever made.
package p2;

import android.app.Activity;
import android.content.Context;

import n2.NoFill;
import n2.f_2;
import n2.l_2;
import n2.m_2;

/** The app-open ad. Nothing makes one: b(...) always answers no fill through a_3.a(m_2). */
public abstract class a_2 {
    public static void b(Context context, String adUnitId, f_2 request, int orientation, a_3 callback) {
        NoFill.post(callback::a);
    }

    public abstract void c(l_2 callback);

    public abstract void d(Activity activity);

    /** Load callback: a(m_2) failure, b(a_2) success. */
    public abstract static class a_3 {
        public void a(m_2 loadAdError) {
        }

        public void b(a_2 ad) {
        }
    }
}
