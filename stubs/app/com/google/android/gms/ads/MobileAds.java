// Stand-in for the ad service (not served here): every load answers "no fill"; no ad is ever made.
package com.google.android.gms.ads;

import android.content.Context;

import t2.b_2;
import t2.c_2;

public class MobileAds {
    /** Initialisation completes at once. */
    public static void a(Context context, c_2 listener) {
        if (listener != null) {
            listener.a(new b_2());
        }
    }
}
