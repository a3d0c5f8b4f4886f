/*
 * Wraps an optional no-argument callback as ad callbacks, so it runs when the ad closes or fails.
 */
package com.telriro.premiumhelper

import com.telriro.ads.AdCallbacks
import com.telriro.ads.AdErrorInfo

private class AdCallbackAdapter(
    private val callback: (() -> Unit)?,
) : AdCallbacks() {
    override fun onAdClosed() {
        callback?.invoke()
    }

    override fun onAdError(error: AdErrorInfo) {
        callback?.invoke()
    }
}
