/*
 * Bridges an ad listener to optional ad callbacks and passes each load, close, show and complete
 * event straight through.
 */
package com.telriro.premiumhelper

import com.telriro.ads.AdCallbacks
import com.telriro.ads.AdErrorInfo
import com.telriro.ads.AdListener
import com.telriro.ads.AdLoadError
import com.telriro.premiumhelper.util.AdLoadParams

private class AdEventListenerAdapter(
    hasConsent: Boolean,
    adLoadParams: AdLoadParams,
    private val callbacks: AdCallbacks?,
    timeoutMillis: Long,
) : AdListener(hasConsent, adLoadParams, timeoutMillis) {
    override fun onAdLoaded() { callbacks?.onAdLoaded() }
    override fun onAdClosed() { callbacks?.onAdClosed() }
    override fun onAdError(error: AdLoadError) {
        // A load error is rewrapped with -1 as the first field and "undefined" as the third, so
        // only its message is kept.
        callbacks?.onAdError(AdErrorInfo(-1, error.message, "undefined"))
    }
    override fun onAdShown() { callbacks?.onAdShown() }
    override fun onAdCompleted() { callbacks?.onAdCompleted() }
}
