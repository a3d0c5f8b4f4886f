/*
 * Handles the end of a config fetch by ignoring its result, stopping the startup performance
 * tracker and clearing the shared fetching flag.
 */
package com.telriro.premiumhelper

import com.telriro.premiumhelper.performance.StartupPerformanceTracker
import com.telriro.premiumhelper.util.ConfigFetch.ConfigFetchResult
import kotlin.jvm.internal.Ref

private class ConfigFetchReset(
    private val isFetching: Ref.BooleanRef,
) : (ConfigFetchResult) -> Unit {
    override fun invoke(ignored: ConfigFetchResult) {
        StartupPerformanceTracker.getInstance().stop()
        // The flag sits in a Ref, so whoever created it sees the cleared value.
        isFetching.element = false
    }
}
