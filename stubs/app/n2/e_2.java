// Stand-in for the ad service (not served here): every load answers "no fill"; no ad is ever made.
package n2;

import android.content.Context;

import com.google.android.gms.ads.nativead.NativeAd;

import c3.b_2;

/** Native ad loader; a(f_2) answers no fill through the listener's f(m_2). */
public class e_2 {
    private final c_2 listener;

    private e_2(c_2 listener) {
        this.listener = listener;
    }

    public void a(f_2 request) {
        if (listener != null) {
            NoFill.post(listener::f);
        }
    }

    public static class a_2 {
        private c_2 listener;

        public a_2(Context context, String adUnitId) {
        }

        /** Sets what receives a loaded ad; never called, since no ad loads. */
        public a_2 c(NativeAd.OnNativeAdLoadedListener onLoaded) {
            return this;
        }

        public a_2 e(c_2 listener) {
            this.listener = listener;
            return this;
        }

        public a_2 f(b_2 options) {
            return this;
        }

        public e_2 a() {
            return new e_2(listener);
        }
    }
}
