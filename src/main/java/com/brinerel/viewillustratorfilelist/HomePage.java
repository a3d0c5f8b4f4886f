/*
 * Main menu screen. Two buttons open AiListPage and MyFilesPage, each only after a runtime
 * permission request through PermissionHelper, and a popup menu offers rating, sharing and the
 * privacy page. Android 13 and later ask for POST_NOTIFICATIONS, and older versions ask for
 * WRITE_EXTERNAL_STORAGE. A denial leads to requestPermissionWithRationale, which either shows a
 * toast or offers the settings screen. onCreate also loads a native ad and schedules a repeating
 * daily alarm that broadcasts to AiNotification. Static fields share state with other screens,
 * among them skipAppOpenAd, which AppOpenManager reads.
 */
package com.brinerel.viewillustratorfilelist;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.brinerel.viewillustratorfilelist.p1.AiNotification;
import com.brinerel.viewillustratorfilelist.p3.RateDialog;

import java.util.ArrayList;
import java.util.Calendar;

import utils.FileUtils;
import utils.PermissionHelper;

public class HomePage extends AppCompatActivity implements View.OnClickListener
{

    public static boolean isPermissionPrompted = false;
    /**
     * Set in onCreate. onDestroy clears it only while it still points at that instance, so a newer
     * home page keeps its reference.
     */
    public static Activity currentActivity;
    /**
     * AppOpenManager.onStart reads and resets it; while true, the next app-open ad is skipped
     * once. Nothing in this class sets it.
     */
    public static boolean skipAppOpenAd = false;
    /**
     * Set once the home page has been created in this process; StartPage then skips its splash.
     */
    public static boolean launched = false;
    ImageView aiViewerButton;
    LinearLayout nativeAdContainer;
    ImageView myFilesButton, optionButton;
    /**
     * The ad now on screen, kept so it can be destroyed when a new one replaces it or when the
     * activity is destroyed.
     */
    private NativeAd nativeAd;

    /**
     * Kept so that a new rationale dialog can dismiss an open one instead of stacking on top of
     * it.
     */
    AlertDialog permissionDialog;


    /**
     * Opens this app's details page in system settings, where the user can grant a permission the
     * app can no longer request. The dialog arguments are unused.
     */
    private void openAppSettings(DialogInterface dialog, int i)
    {
        final Uri packageUri =
                Uri.fromParts("package", getApplicationContext().getPackageName(), null);
        final Intent settingsIntent = new Intent();

        // Open Settings
        settingsIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        settingsIntent.setData(packageUri);
        settingsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // fire intent and wait for return.
        this.startActivityForResult(settingsIntent, 103);
    }

    /**
     * Handler for the Later button. Doing nothing is enough, because an AlertDialog button closes
     * the dialog by itself.
     */
    private static void dismissDialog(DialogInterface dialog, int i) { }

    /**
     * The four permission callbacks share one shape. On grant, the target page opens and HomePage
     * finishes. If the requested permission is among those denied, the flow goes to
     * requestPermissionWithRationale. requestCode and grantedPermissions are not used.
     */
    private void onAiNotificationPermission(
            boolean granted, int requestCode, ArrayList<String> grantedPermissions,
            ArrayList<String> deniedPermissions)
    {

        if (granted)
        {
            startActivity(new Intent(this, AiListPage.class));
            finish();
        }
        else
        {
            if (deniedPermissions.contains(Manifest.permission.POST_NOTIFICATIONS))
            {
                requestPermissionWithRationale(Manifest.permission.POST_NOTIFICATIONS);
            }
        }
    }

    private void onAiStoragePermission(
            boolean granted, int requestCode, ArrayList<String> grantedPermissions,
            ArrayList<String> deniedPermissions)
    {

        if (granted)
        {
            startActivity(new Intent(this, AiListPage.class));
            finish();
        }
        else
        {
            if (deniedPermissions.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE))
            {
                requestPermissionWithRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        }

    }

    private void onMyFilesNotificationPermission(
            boolean granted, int requestCode, ArrayList<String> grantedPermissions,
            ArrayList<String> deniedPermissions)
    {
        if (granted)
        {
            MyFilesPage.startItem = 0;
            startActivity(new Intent(this, MyFilesPage.class));
            finish();
        }
        else
        {
            if (deniedPermissions.contains(Manifest.permission.POST_NOTIFICATIONS))
            {
                requestPermissionWithRationale(Manifest.permission.POST_NOTIFICATIONS);
            }
        }
    }

    private void onMyFilesStoragePermission(
            boolean granted, int requestCode, ArrayList<String> grantedPermissions,
            ArrayList<String> deniedPermissions)
    {

        if (granted)
        {
            MyFilesPage.startItem = 0;
            startActivity(new Intent(this, MyFilesPage.class));
            finish();
        }
        else
        {
            if (deniedPermissions.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE))
            {
                requestPermissionWithRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        }


    }


    /**
     * Matches on the titles added in showOptionMenu, so a renamed title must change in both
     * places. Any other title, which here is only Privacy Policy, opens PrivacyPage. Returns
     * false, so the click is not reported as handled.
     */
    private boolean onMenuItemSelected(MenuItem menuItem)
    {
        if (menuItem.getTitle().equals("Rate App"))
        {
            RateDialog.show(this, R.layout.popup_rate_app, 0, R.id.laterbtn, R.id.rateusbtn, "main");
        }
        else if (menuItem.getTitle().equals("Share App"))
        {
            // Sends text only, with no attachment, and starts the send intent directly with no
            // chooser.
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.putExtra(
                    Intent.EXTRA_TEXT,
                    "Using this app you can view Ai files in your device. Try this amazing app.\nhttp://play.google"
                            + ".com/store/apps/details?id=" + getPackageName());
            shareIntent.setType("text/plain");
            startActivity(shareIntent);
        }
        else
        {
            Intent intent = new Intent(this, PrivacyPage.class);
            startActivity(intent);
        }
        return false;
    }

    /**
     * Hides nativeAdContainer first; the ad itself goes into fl_adplaceholder. An ad that arrives
     * while the activity is destroyed, finishing or being recreated is destroyed and not
     * displayed.
     */
    private void showNativeAd(NativeAd ad)
    {
        nativeAdContainer.setVisibility(View.GONE);
        if (isDestroyed() || isFinishing() || isChangingConfigurations())
        {
            ad.destroy();

            return;
        }
        // If an ad is already loaded, destroy it.
        if (nativeAd != null)
        {
            nativeAd.destroy();
        }

        nativeAd = ad;

        FrameLayout frameLayout = findViewById(R.id.fl_adplaceholder);

        // Inflated without a parent. The root of ad_unified is cast to NativeAdView, so it must be
        // one.
        NativeAdView nativeAdView = (NativeAdView) getLayoutInflater().inflate(R.layout.ad_unified, null);

        populateNativeAdView(ad, nativeAdView);

        // Replace the previous native ad loaded with this new one.
        frameLayout.removeAllViews();
        frameLayout.addView(nativeAdView);
    }

    private void showOptionMenu()
    {
        PopupMenu popupMenu = new PopupMenu(this, optionButton);
        popupMenu.getMenu().add("Rate App");
        popupMenu.getMenu().add("Share App");
        popupMenu.getMenu().add("Privacy Policy");
        popupMenu.setOnMenuItemClickListener((menu) -> onMenuItemSelected(menu));
        popupMenu.show();
    }

    /**
     * Registers each asset view with the NativeAdView so the ads SDK can track it. Headline and
     * media are filled with no null check, and each optional asset is shown only if the ad
     * supplies it. A missing text asset becomes INVISIBLE and keeps its space, while a missing
     * icon becomes GONE. setNativeAd comes last, once every asset is filled.
     */
    private void populateNativeAdView(NativeAd nativeAd, NativeAdView adView)
    {
        // Set the media view.
        adView.setMediaView(adView.findViewById(R.id.ad_media));

        // Set other ad assets.
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        adView.getMediaView().setMediaContent(nativeAd.getMediaContent());

        // Hide the optional assets that the ad does not provide.
        if (nativeAd.getBody() == null)
        {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        }
        else
        {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }

        if (nativeAd.getCallToAction() == null)
        {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        }
        else
        {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        if (nativeAd.getIcon() == null)
        {
            adView.getIconView().setVisibility(View.GONE);
        }
        else
        {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getPrice() == null)
        {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        }
        else
        {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        }

        if (nativeAd.getStore() == null)
        {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        }
        else
        {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
        }

        if (nativeAd.getStarRating() == null)
        {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        }
        else
        {
            ((RatingBar) adView.getStarRatingView())
                    .setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getAdvertiser() == null)
        {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        }
        else
        {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        // Register the native ad with its view.
        adView.setNativeAd(nativeAd);
    }

    private void loadNativeAd()
    {
        AdLoader.Builder builder = new AdLoader.Builder(this, getString(R.string.shining_native_ads));

        // Each ad that loads goes to showNativeAd, which replaces any earlier one.
        builder.forNativeAd(ad -> showNativeAd(ad));

        // Video ads start muted.
        VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(true).build();

        NativeAdOptions adOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();

        builder.withNativeAdOptions(adOptions);

        builder.withAdListener(new AdListener()
        {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError)
            {
                // A failed load changes nothing on screen; the container and placeholder stay as
                // they were.
                String.format(
                        "domain: %s, code: %d, message: %s",
                        loadAdError.getDomain(),
                        loadAdError.getCode(),
                        loadAdError.getMessage());
            }
        }).build().loadAd(new AdRequest.Builder().build());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.page_home);
        nativeAdContainer = findViewById(R.id.tv_nativeexit);
        loadNativeAd();
        currentActivity = this;
        launched = true;
        // Runs on every creation of this page. See scheduleDailyNotification for how a repeat
        // schedule replaces the earlier alarm.
        scheduleDailyNotification();

        aiViewerButton = findViewById(R.id.ivAiViewer);
        myFilesButton = findViewById(R.id.ivMyFiles);
        optionButton = findViewById(R.id.ivOption);

        aiViewerButton.setOnClickListener(this);
        myFilesButton.setOnClickListener(this);
        optionButton.setOnClickListener(this);
    }


    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // The static reference is dropped, so a finished home page is not kept in memory.
        if (currentActivity == this)
        {
            currentActivity = null;
        }
        // Releases the resources of the native ad on screen.
        if (nativeAd != null)
        {
            nativeAd.destroy();
        }
    }

    @Override
    public void onClick(View v)
    {
        // Both buttons choose the permission by platform version: notifications on Android 13
        // (TIRAMISU) and later, storage writing on earlier versions.
        if (v == aiViewerButton)
        {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            {
                PermissionHelper.request(
                        this,
                        new String[]{Manifest.permission.POST_NOTIFICATIONS},
                        ((granted, requestCode, grantedPermissions, deniedPermissions) ->
                        {
                            onAiNotificationPermission(granted, requestCode,
                                    grantedPermissions, deniedPermissions);
                        }));
            }
            else
            {
                PermissionHelper.request(
                        this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        ((granted, requestCode, grantedPermissions, deniedPermissions) ->
                        {
                            onAiStoragePermission(granted, requestCode, grantedPermissions
                                    , deniedPermissions);
                        }));
            }
        }
        else if (v == myFilesButton)
        {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            {
                PermissionHelper.request(
                        this,
                        new String[]{Manifest.permission.POST_NOTIFICATIONS},
                        (granted, requestCode, grantedPermissions, deniedPermissions) ->
                        {
                            onMyFilesNotificationPermission(granted, requestCode,
                                    grantedPermissions, deniedPermissions);
                        });
            }
            else
            {
                PermissionHelper.request(
                        this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        ((granted, requestCode, grantedPermissions, deniedPermissions) ->
                        {
                            onMyFilesStoragePermission(granted, requestCode,
                                    grantedPermissions, deniedPermissions);
                        }));
            }
        }
        else if (v == optionButton)
        {
            showOptionMenu();
        }
    }

    @Override
    public void onBackPressed()
    {
        // Back calls RateDialog.showOnExit in place of the default back handling; super is not
        // called here.
        RateDialog.showOnExit(this, R.layout.popup_rate_app, 0, R.id.laterbtn, R.id.rateusbtn, "main");
    }

    /**
     * Targets 10:00:00 today, and milliseconds are kept from now. If 10:00 has already passed, the
     * first trigger is 10:00 tomorrow. For example, run at 15:30, it first fires the next morning
     * and then about daily. Repeating alarms are inexact on current platforms.
     */
    private void scheduleDailyNotification()
    {
        new FileUtils(this);
        FileUtils.setNotificationEnabled(true);
        // Set the time
        Calendar calendar = Calendar.getInstance();

        calendar.set(Calendar.HOUR_OF_DAY, 10);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        if (calendar.getTimeInMillis() < System.currentTimeMillis())
        {
            calendar.add(Calendar.DATE, 1);
        }

        Intent intent = new Intent(this, AiNotification.class);
        // Android 12 (S) and later need a mutability flag, so FLAG_IMMUTABLE is added there.
        // FLAG_UPDATE_CURRENT keeps a single PendingIntent for request code 0 and this intent.
        PendingIntent pendingIntent =
                PendingIntent.getBroadcast(
                        this, 0, intent, Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                                ? PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT
                                : PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        // Setting an alarm with an equal PendingIntent cancels the earlier one first, so repeated
        // creations keep one daily alarm rather than adding more.
        alarmManager.setRepeating(
                AlarmManager.RTC_WAKEUP,
                calendar.getTimeInMillis(),
                AlarmManager.INTERVAL_DAY,
                pendingIntent);
    }

    /**
     * If the system will still show a rationale, the user only gets a toast. Otherwise, which
     * includes a permanent denial, a dialog that cannot be cancelled offers the settings page.
     */
    public void requestPermissionWithRationale(String permission)
    {

        if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission))
        {
            Toast.makeText(this, "Please allow the permission", Toast.LENGTH_SHORT).show();
        }
        else
        {
            // Dismisses any open dialog before building a new one, so repeated denials show only
            // one dialog.
            if (permissionDialog != null && permissionDialog.isShowing())
                permissionDialog.dismiss();
            permissionDialog = new AlertDialog.Builder(this).setMessage("Please allow the " +
                            "permission to get notification from app.")
                    .setPositiveButton("Open settings", (dialogInterface, i) -> openAppSettings(dialogInterface, i))
                    .setNegativeButton("Later", (dialogInterface, i) -> dismissDialog(dialogInterface, i))
                    .create();
            permissionDialog.setCancelable(false);
            permissionDialog.show();
        }
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode, String[] permissions, int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Forwards the result so PermissionHelper can call the callback registered in
        // PermissionHelper.request.
        PermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
