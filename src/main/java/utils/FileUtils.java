package utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.io.File;

/**
 * File names and sizes, the keyboard, bitmaps, and the notification preference.
 */
public class FileUtils {

    private static final String PREFS = "app_settings";
    private static final String KEY_NOTIFICATION = "notification_enabled";
    private static final String[] SIZE_UNITS = {"B", "KB", "MB", "GB", "TB"};

    /**
     * This holds the application context, so the static field keeps no activity alive.
     */
    private static Context appContext;

    /** Keeps the application context for setNotificationEnabled. */
    public FileUtils(Context context) {
        appContext = context.getApplicationContext();
    }

    /** Stores whether the daily notification is posted. Needs a FileUtils made first. */
    public static void setNotificationEnabled(boolean enabled) {
        // apply writes to disk later, but isNotificationEnabled sees the new value at once.
        appContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putBoolean(KEY_NOTIFICATION, enabled).apply();
    }

    /** Whether setNotificationEnabled(true) was the last setting; false when never set. */
    public static boolean isNotificationEnabled(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                .getBoolean(KEY_NOTIFICATION, false);
    }

    /** The extension with its dot ("a.ai" gives ".ai"), or "" when the name has no dot. */
    public static String getExtension(File file) {
        String name = file.getName();
        // The last dot counts: "a.b.ai" gives ".ai", ".ai" gives ".ai", and "a." gives ".".
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot);
    }

    /** A size for display: "512 B", "1.5 KB", "2.0 MB" (steps of 1024). */
    public static String formatSize(long bytes) {
        // Sizes below 1024 are printed as whole bytes with no decimal, for example "512 B".
        if (bytes < 1024) {
            return bytes + " B";
        }
        double size = bytes;
        int unit = 0;
        // Division stops at TB, so larger sizes show as thousands of TB. For example, 1536 gives
        // 1.5 KB and 2097152 gives 2.0 MB.
        while (size >= 1024 && unit < SIZE_UNITS.length - 1) {
            size /= 1024;
            unit++;
        }
        // String.format uses the default locale, so the decimal mark may be a comma.
        return String.format("%.1f %s", size, SIZE_UNITS[unit]);
    }

    public static void hideKeyboard(Activity activity, View view) {
        InputMethodManager imm =
                (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Focuses the view and shows the keyboard for it. Posted, so a view whose parent the caller
     * makes visible right after this call can take the focus.
     */
    public static void showKeyboard(Activity activity, View view) {
        InputMethodManager imm =
                (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        view.post(() -> {
            view.requestFocus();
            imm.showSoftInput(view, 0);
        });
    }

    /**
     * The file path of a Uri: a file Uri's path, or a content Uri's MediaStore data column;
     * null when there is none.
     */
    public static String getPath(Context context, Uri uri) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            String[] projection = {MediaStore.MediaColumns.DATA};
            // try-with-resources skips a null resource, so a null cursor is not closed and ends in
            // a null return.
            try (Cursor cursor = context.getContentResolver()
                    .query(uri, projection, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    int column = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                    // getColumnIndex returns -1 when the provider does not offer the DATA column.
                    if (column >= 0) {
                        return cursor.getString(column);
                    }
                }
            }
        }
        return null;
    }

    /**
     * Scales the bitmap, keeping its aspect ratio, to the largest size that fits within
     * maxWidth by maxHeight (up or down). The result is a new mutable bitmap, or the same
     * bitmap when its size already fits exactly.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int maxWidth, int maxHeight) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // The smaller ratio wins. A 200x100 bitmap into 100x100 gives min(0.5, 1) = 0.5, which is
        // 100x50. A 50x50 bitmap into 100x200 gives 2, which is 100x100.
        float scale = Math.min((float) maxWidth / width, (float) maxHeight / height);
        // A very thin bitmap could round to 0, which createBitmap rejects.
        int newWidth = Math.max(1, Math.round(width * scale));
        int newHeight = Math.max(1, Math.round(height * scale));
        if (newWidth == width && newHeight == height) {
            return bitmap;
        }
        // getConfig can return null, so ARGB_8888 is used then.
        Bitmap.Config config = bitmap.getConfig() != null ? bitmap.getConfig()
                : Bitmap.Config.ARGB_8888;
        Bitmap scaled = Bitmap.createBitmap(newWidth, newHeight, config);
        Canvas canvas = new Canvas(scaled);
        // Scaling by the rounded sizes, not by scale, makes the drawing fill the new bitmap
        // exactly.
        canvas.scale((float) newWidth / width, (float) newHeight / height);
        // Filtering smooths the pixels when the bitmap is resized.
        canvas.drawBitmap(bitmap, 0, 0, new Paint(Paint.FILTER_BITMAP_FLAG));
        return scaled;
    }

    /** Density-independent pixels to pixels, on the screen's density. */
    public static float dpToPx(float dp) {
        // The system resources need no context, but they carry the display's density.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                Resources.getSystem().getDisplayMetrics());
    }
}
