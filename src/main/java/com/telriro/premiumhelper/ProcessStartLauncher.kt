/*
 * Starts a coroutine that waits on the session manager's awaitSession.
 */
package com.telriro.premiumhelper

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

internal class ProcessStartLauncher(private val helper: PremiumHelper) : () -> Unit {
    override operator fun invoke() {
        // GlobalScope ties the job to no lifecycle, so invoke returns at once and nothing cancels
        // it.
        GlobalScope.launch {
            helper.sessionManager.awaitSession()
        }
    }
}
