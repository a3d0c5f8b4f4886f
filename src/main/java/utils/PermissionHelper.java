package utils;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Asks for runtime permissions and reports the outcome to one callback. The screens forward
 * their onRequestPermissionsResult here.
 */
public class PermissionHelper {

    /** The request code this helper uses with ActivityCompat.requestPermissions. */
    public static final int REQUEST_CODE = 7001;

    /**
     * Only one request waits at a time. A second request before the first result replaces this
     * callback, and the first is then never called.
     */
    private static Callback pendingCallback;

    public interface Callback {
        void onResult(boolean allGranted, int requestCode, ArrayList<String> granted,
                      ArrayList<String> denied);
    }

    /**
     * Calls back at once, with every permission granted, when all of them are already held;
     * otherwise asks the user and calls back from onRequestPermissionsResult.
     */
    public static void request(Activity activity, String[] permissions, Callback callback) {
        // An empty permissions array counts as all held and calls back at once with empty lists.
        boolean allHeld = true;
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission)
                    != PackageManager.PERMISSION_GRANTED) {
                allHeld = false;
                break;
            }
        }
        if (allHeld) {
            callback.onResult(true, REQUEST_CODE, new ArrayList<>(Arrays.asList(permissions)),
                    new ArrayList<>());
            return;
        }
        pendingCallback = callback;
        ActivityCompat.requestPermissions(activity, permissions, REQUEST_CODE);
    }

    /**
     * Splits the result into granted and denied permissions and calls back. Results of other
     * request codes are ignored. An empty result (the request was interrupted) is not a grant.
     */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions,
                                                  int[] grantResults) {
        if (requestCode != REQUEST_CODE || pendingCallback == null) {
            return;
        }
        Callback callback = pendingCallback;
        // The callback is cleared before it runs, so a repeated result is ignored and a callback
        // may start a new request.
        pendingCallback = null;

        ArrayList<String> granted = new ArrayList<>();
        ArrayList<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else {
                denied.add(permissions[i]);
            }
        }
        // An interrupted request gives empty arrays, which leave denied empty. Without the length
        // check that would report every permission granted.
        callback.onResult(grantResults.length > 0 && denied.isEmpty(), requestCode, granted,
                denied);
    }
}
