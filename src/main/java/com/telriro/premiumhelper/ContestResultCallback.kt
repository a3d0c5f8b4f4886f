/*
 * When an ad contest finishes, logs the result's code and message, then runs the optional callback
 * if one was given.
 */
package com.telriro.premiumhelper

import com.telriro.ads.AdContest
import qe.Logger

private class ContestResultCallback(
    private val callback: (() -> Unit)?,
) : (AdContest.ContestResult) -> Unit {
    override fun invoke(contestResult: AdContest.ContestResult) {
        Logger.i("On contest done. Code: ${contestResult.code} Message: ${contestResult.message}")
        callback?.invoke()
    }
}
