/*
 * Adds the AppLovin shake listener only when shake registration is wanted and ads are enabled.
 */
package com.telriro.premiumhelper

private fun PremiumHelper.shakeListenerRegistration() {
    if (!shouldRegisterShake() || !adManager.isEnabled) return
    shakeDetector.addListener(ApplovinShakeListener(this))
}
