/*
 * Runs core initialization, then the core-initialized step, in that order.
 */
package com.telriro.premiumhelper

private suspend fun PremiumHelper.initStepOne() {
    initCore()
    onCoreInitialized()
}
