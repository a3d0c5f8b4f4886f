/*
 * Waits the given number of milliseconds and shows the rate dialog, then after one more second
 * clears the flow state's showing flag.
 */
package com.telriro.premiumhelper

import androidx.appcompat.app.AppCompatActivity
import kotlinx.coroutines.delay

private suspend fun PremiumHelper.happyMomentRunnable(
    happyMomentDelayMillis: Int,
    activity: AppCompatActivity,
    dialogMode: Int,
    callServerDismiss: () -> Unit,
) {
    delay(happyMomentDelayMillis.toLong())
    rateHelper.showRateDialog(activity, dialogMode, callServerDismiss)
    delay(1000)
    flowState.isShowing = false
}
