/*
 * Suspends for a fixed 1500 ms, then returns true.
 */
package com.telriro.premiumhelper

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal class MinSplashTimeoutCoroutine : suspend (CoroutineScope) -> Boolean {
    override suspend fun invoke(scope: CoroutineScope): Boolean {
        // delay is cancellable, so cancelling the calling job ends the wait early.
        delay(1500L)
        return true
    }
}
