package com.brinerel.viewillustratorfilelist.p3;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.util.Log;
import android.view.Window;

import com.brinerel.viewillustratorfilelist.R;

/**
 * The "rate this app" dialog: a layout with a later button and a rate button. The rate button
 * opens the app's store page.
 */
public class RateDialog {

    /**
     * Shows the dialog; later closes it. theme is the dialog theme, 0 for DimAlertDialog; tag is
     * the log tag.
     */
    public static void show(Activity activity, int layoutId, int theme, int laterButtonId,
                            int rateButtonId, String tag) {
        open(activity, layoutId, theme, laterButtonId, rateButtonId, tag, false);
    }

    /** As show, but later also finishes the activity. */
    public static void showOnExit(Activity activity, int layoutId, int theme, int laterButtonId,
                                  int rateButtonId, String tag) {
        open(activity, layoutId, theme, laterButtonId, rateButtonId, tag, true);
    }

    private static void open(Activity activity, int layoutId, int theme, int laterButtonId,
                             int rateButtonId, String tag, boolean finishOnLater) {
        // A theme of 0 falls back to DimAlertDialog.
        Dialog dialog = new Dialog(activity, theme != 0 ? theme : R.style.DimAlertDialog);
        // This must come before setContentView, because window features cannot be requested once
        // content is added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background leaves only the layout's own background visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(layoutId);

        dialog.findViewById(laterButtonId).setOnClickListener(v -> {
            dialog.dismiss();
            if (finishOnLater) {
                activity.finish();
            }
        });
        // Rate always dismisses, but it never finishes the activity, even when opened through
        // showOnExit.
        dialog.findViewById(rateButtonId).setOnClickListener(v -> {
            openStorePage(activity, tag);
            dialog.dismiss();
        });
        dialog.show();
        Log.d(tag, "Rate dialog shown");
    }

    private static void openStorePage(Activity activity, String tag) {
        String packageName = activity.getPackageName();
        try {
            // The market scheme is handled only by an installed store app. Without one, the call
            // throws ActivityNotFoundException and the web page is opened instead.
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            Log.d(tag, "No store app, opening the store web page");
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }
}
