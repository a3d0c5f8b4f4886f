/*
 * Suspending task that only fetches the Testy config.
 */
package com.telriro.premiumhelper

private suspend fun PremiumHelper.testyConfigTask() {
    fetchTestyConfig()
}
