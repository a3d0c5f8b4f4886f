/*
 * Suspending task that only runs the helper's purchase fetch.
 */
package com.telriro.premiumhelper

private suspend fun PremiumHelper.getPurchasesTask() {
    fetchPurchases()
}
