/*
 * Prepares the secret screen and resets flow state, then builds its manager from the app context,
 * storage and shake detector.
 */
package com.telriro.premiumhelper

import com.telriro.premiumhelper.ui.settings.secret.PhSecretScreenManager

private fun PremiumHelper.secretScreenManagerInit(): PhSecretScreenManager {
    prepareSecretScreen()
    flowState.reset()
    return PhSecretScreenManager(appContext, storage, shakeDetector)
}
