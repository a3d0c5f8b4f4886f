/*
 * After a review flow, finishes the activity when in-app review was shown or when showing an ad if
 * needed returns true.
 */
package com.telriro.premiumhelper

import android.app.Activity
import com.telriro.premiumhelper.ui.rate.ReviewDialog
import com.telriro.premiumhelper.ui.rate.ReviewDialog.ReviewUiResult

private class ReviewFinishListener(
    private val activity: Activity,
    private val helper: PremiumHelper,
) : ReviewDialog.ReviewListener {
    override fun onReviewFinished(reviewUiShown: ReviewUiResult, isPositive: Boolean) {
        // The || short-circuits, so no ad is tried once in-app review was shown, and isPositive is
        // never checked.
        if (reviewUiShown == ReviewUiResult.IN_APP_REVIEW || helper.adManager.showAdIfNeeded(activity)) {
            activity.finish()
        }
    }
}
