// Stand-in for the ad service (not served here): every load answers "no fill"; no ad is ever made.
package n2;

import android.content.Context;
import android.widget.FrameLayout;

/** The banner view: shows nothing, since no banner is ever filled. */
public class i_2 extends FrameLayout {

    public i_2(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(g_2 adSize) {
    }

    /** Loads a banner: no fill, and the callers pass no listener, so the view stays empty. */
    public void b(f_2 request) {
    }
}
