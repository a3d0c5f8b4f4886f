/*
 * Home screen with an AI viewer entry, a My files entry, an options button and a premium offer,
 * and it schedules a daily notification on each creation. Tapping an entry asks PermissionHelper
 * for one permission: POST_NOTIFICATIONS on Android 13 and later, WRITE_EXTERNAL_STORAGE before
 * that. The matching result callback opens the target page and finishes this one when all are
 * granted. If the requested permission was denied, the callback falls back to requestPermission.
 * onRequestPermissionsResult forwards system results to PermissionHelper so those callbacks run.
 */
package com.brinerel.viewillustratorfilelist.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.brinerel.viewillustratorfilelist.R;
import com.brinerel.viewillustratorfilelist.p1.AiNotification;

import helpers.AdManager;
import utils.PermissionHelper;
import utils.FileUtils;

import java.util.ArrayList;
import java.util.Calendar;

@SuppressLint("NonConstantResourceId")
public class HomePage extends AppCompatActivity implements View.OnClickListener {

    /**
     * Opens the system details page for this app, where the user can grant the permission by hand.
     * It is started for a result with request code 103.
     */
    private void openAppSettings(DialogInterface d, int which) {
        Uri uri = Uri.fromParts("package", getApplicationContext().getPackageName(), null);
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AdManager.beforeExternalActivity();
        startActivityForResult(intent, 103);
    }

    /**
     * Choosing Later only closes the dialog; nothing else happens.
     */
    private static void onLaterClicked(DialogInterface d, int which) {
    }

    /**
     * Only the notification-path callbacks record an AdManager action before navigating; the
     * storage-path ones navigate without it.
     */
    private void onAiViewerNotificationResult(boolean allGranted, int requestCode, ArrayList<String> grantedPermissions, ArrayList<String> deniedPermissions) {
        if (allGranted) {
            AdManager.trackAction(AdManager.ACTION_AI_VIEWER);
            startActivity(new Intent(HomePage.this, AiListPage.class));
            finish();
        } else {
            if (deniedPermissions.contains(android.Manifest.permission.POST_NOTIFICATIONS)) {
                requestPermission(android.Manifest.permission.POST_NOTIFICATIONS);
            }
        }
    }

    private void onAiViewerStorageResult(boolean allGranted, int requestCode, ArrayList<String> grantedPermissions, ArrayList<String> deniedPermissions) {
        if (allGranted) {
            startActivity(new Intent(HomePage.this, AiListPage.class));
            finish();
        } else {
            if (deniedPermissions.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        }
    }

    private void onMyFilesNotificationResult(boolean allGranted, int requestCode, ArrayList<String> grantedPermissions, ArrayList<String> deniedPermissions) {
        if (allGranted) {
            AdManager.trackAction(AdManager.ACTION_MY_FILES);
            MyFilesPage.startTab = 0;
            startActivity(new Intent(HomePage.this, MyFilesPage.class));
            finish();
        } else {
            if (deniedPermissions.contains(android.Manifest.permission.POST_NOTIFICATIONS)) {
                requestPermission(android.Manifest.permission.POST_NOTIFICATIONS);
            }
        }
    }

    private void onMyFilesStorageResult(boolean allGranted, int requestCode, ArrayList<String> grantedPermissions, ArrayList<String> deniedPermissions) {
        if (allGranted) {
            MyFilesPage.startTab = 0;
            startActivity(new Intent(HomePage.this, MyFilesPage.class));
            finish();
        } else {
            if (deniedPermissions.contains(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                requestPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        }
    }

    ImageView aiViewerButton;
    ImageView myFilesButton;
    ImageView optionButton;
    ImageView premiumButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.page_home);

        AdManager.trackAction(AdManager.ACTION_HOME);

        // Runs on every creation; with the same PendingIntent each time, the alarm is
        // re-registered rather than duplicated.
        scheduleDailyNotification();

        aiViewerButton = findViewById(R.id.ivAiViewer);
        myFilesButton = findViewById(R.id.ivMyFiles);
        optionButton = findViewById(R.id.ivOption);
        premiumButton = findViewById(R.id.ivPremium);

        aiViewerButton.setOnClickListener(this);
        myFilesButton.setOnClickListener(this);
        optionButton.setOnClickListener(this);
        premiumButton.setOnClickListener(this);

        // Leaves the app only when the helper allows it.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if (AdManager.canExit(HomePage.this)) {
                    finishAffinity();
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Without this forward, PermissionHelper never learns the outcome and none of the result
        // callbacks run.
        PermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume, so the button reflects a premium change made while another
        // screen was in front.
        premiumButton.setVisibility(AdManager.hasPremium() ? View.GONE : View.VISIBLE);
    }

    private void scheduleDailyNotification() {
        new FileUtils(this);
        FileUtils.setNotificationEnabled(true);
        Calendar calendar = Calendar.getInstance();
        // If 10:00 has already passed today, the first trigger moves to 10:00 tomorrow, so the
        // alarm does not fire at once.
        calendar.set(Calendar.HOUR_OF_DAY, 10); // 10 AM
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        if (calendar.getTimeInMillis() < System.currentTimeMillis()) calendar.add(Calendar.DATE, 1);

        Intent intent = new Intent(this, AiNotification.class);

        PendingIntent pendingIntent;
        // From Android 12 a PendingIntent must declare its mutability, so FLAG_IMMUTABLE is added
        // there.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
            pendingIntent = PendingIntent.getBroadcast(
                    this,
                    0,
                    intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
            );
        } else {
            // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent per launch, so
            // setRepeating replaces the previous alarm.
            pendingIntent = PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        // RTC_WAKEUP can wake the device, and the broadcast repeats every INTERVAL_DAY; on current
        // Android versions repeating alarms may be delivered inexactly.
        alarmManager.setRepeating(
                AlarmManager.RTC_WAKEUP,
                calendar.getTimeInMillis(),
                AlarmManager.INTERVAL_DAY,
                pendingIntent
        );
    }

    /**
     * Kept so that a new request dismisses the dialog still on screen instead of stacking a second
     * one.
     */
    AlertDialog permissionDialog;

    // Shows a short hint while the system may still ask; otherwise offers the app settings.
    public void requestPermission(String permission) {
        // The rationale flag is true after an earlier denial that did not block further prompts.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
            Toast.makeText(this, "Please allow the permission", Toast.LENGTH_SHORT).show();
        } else {
            if (permissionDialog != null && permissionDialog.isShowing()) {
                permissionDialog.dismiss();
            }
            permissionDialog = new AlertDialog.Builder(this, R.style.DimAlertDialog)
                    .setMessage("Please allow the permission to get notification from app.")
                    .setPositiveButton("Open settings", (d, which) -> openAppSettings(d, which))
                    .setNegativeButton("Later", (d, which) -> onLaterClicked(d, which))
                    .create();
            permissionDialog.setCancelable(false);
            permissionDialog.show();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == aiViewerButton) {
            // POST_NOTIFICATIONS is a runtime permission only from Android 13 (TIRAMISU).
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
                PermissionHelper.request(
                        this,
                        new String[]{android.Manifest.permission.POST_NOTIFICATIONS},
                        this::onAiViewerNotificationResult
                );
            } else {
                PermissionHelper.request(
                        this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        this::onAiViewerStorageResult
                );
            }
        } else if (v == myFilesButton) {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
                PermissionHelper.request(
                        this,
                        new String[]{android.Manifest.permission.POST_NOTIFICATIONS},
                        this::onMyFilesNotificationResult
                );
            } else {
                PermissionHelper.request(
                        this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        this::onMyFilesStorageResult
                );
            }
        } else if (v == optionButton) {
            AdManager.showOptions(HomePage.this);
        } else if (v == premiumButton) {
            AdManager.showPremiumOffer(HomePage.this, "SOURCE_MAIN_TOOLBAR");
        }
    }
}
