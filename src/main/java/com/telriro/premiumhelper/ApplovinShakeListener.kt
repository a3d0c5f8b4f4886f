/*
 * Reacts to a shake by showing the shake ad, but only while AppLovin is the ad manager's current
 * network.
 */
package com.telriro.premiumhelper

import com.telriro.premiumhelper.util.ShakeDetector
import kb.PhConstants

internal class ApplovinShakeListener(private val helper: PremiumHelper) : ShakeDetector.ShakeListener {
    override fun onShake() {
        if (helper.adManager.currentNetwork() == PhConstants.AdNetwork.APPLOVIN) {
            helper.adManager.showShakeAd()
        }
    }
}
