/*
 * Suspending task that fetches the Toto config and returns its Boolean result unchanged.
 */
package com.telriro.premiumhelper

private suspend fun PremiumHelper.totoConfigTask(): Boolean {
    return fetchTotoConfig()
}
