/*
 * Suspends the caller until the helper's init flow holds true, then reports true.
 */
package com.telriro.premiumhelper

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first

internal class InitActionCoroutine(private val helper: PremiumHelper) : suspend (CoroutineScope) -> Boolean {
    override suspend fun invoke(scope: CoroutineScope): Boolean {
        // Suspend until the init flow reports completion
        if (helper._initFlow.value.not()) {
            // first { it } resumes on the first true value; the check above skips collecting when
            // init is already done.
            helper._initFlow.first { it }
        }
        return true
    }
}
