/*
 * Runs when the Toto config is ready: it stops the startup tracker, refreshes the config manager
 * and stores the current time in prefs.
 */
package com.telriro.premiumhelper

import com.telriro.premiumhelper.performance.StartupPerformanceTracker

private class TotoConfigReadyCallback(private val helper: PremiumHelper) : (Unit) -> Unit {
    override fun invoke(ignored: Unit) {
        StartupPerformanceTracker.getInstance().stop()
        helper.totoConfigManager.refresh()
        helper.prefs.putLong("toto_get_config_timestamp", System.currentTimeMillis())
    }
}
