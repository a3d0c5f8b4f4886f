// Stand-in for the ad service (not served here): every load answers "no fill"; no ad is ever made.
package com.google.android.gms.ads.initialization;

/** Initialisation status. */
public class InitializationStatus {
}
