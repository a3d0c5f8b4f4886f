/*
 * Suspending task that only fetches the remote config.
 */
package com.telriro.premiumhelper

private suspend fun PremiumHelper.remoteConfigTask() {
    fetchRemoteConfig()
}
