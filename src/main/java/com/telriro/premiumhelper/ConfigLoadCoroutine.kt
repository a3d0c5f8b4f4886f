package com.telriro.premiumhelper

import com.telriro.premiumhelper.util.onSuccess
import kotlinx.coroutines.CoroutineScope

internal class ConfigLoadCoroutine(private val helper: PremiumHelper) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        helper.configProvider.execute {
            // On a successful Toto config fetch, record the fetch time and notify the session manager
            helper.totoFeature.getConfig().onSuccess {
                // The config cache refreshes before the timestamp is written and the session
                // manager is notified, so both see fresh values; a failed fetch skips all three.
                helper.configProvider.update()
                helper.prefs.putLong("toto_get_config_timestamp", System.currentTimeMillis())
                helper.sessionManager.onTotoConfigLoaded()
            }
        }
    }
}
