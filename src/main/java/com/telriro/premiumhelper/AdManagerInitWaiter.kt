/*
 * Suspends until the ad manager finishes initializing, but only when async ad init is turned off
 * in configuration.
 */
package com.telriro.premiumhelper

import kb.PhConstants
import qe.Logger

private suspend fun PremiumHelper.adManagerInitWaiter() {
    if (!configuration.getBoolean(PhConstants.ADS_ASYNC_INIT_ENABLED)) {
        Logger.tag("STARTUP_LOGS").i("AdManager async init disabled. Waiting for initialization to complete")
        adManager.awaitInitialized()
    }
}
