/*
 * Awaits both deferred flags and returns their results as a two-item list, first then second.
 */
package com.telriro.premiumhelper

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.awaitAll

internal class InitAwaitCoroutine(
    private val first: Deferred<Boolean>,
    private val second: Deferred<Boolean>
) : suspend (CoroutineScope) -> List<Boolean> {
    /**
     * If either deferred fails, awaitAll throws that failure at once.
     */
    override suspend fun invoke(scope: CoroutineScope): List<Boolean> =
        awaitAll(first, second)
}
