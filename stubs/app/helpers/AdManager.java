package helpers;

import android.app.Activity;

/**
 * Stand-in for the ad, analytics and premium service that the activity/ screens call. No ad is
 * ever shown or delivered, analytics calls do nothing, the user never has premium, and exit is
 * always allowed. Only the members those callers use are here.
 */
public final class AdManager {

    public static final String ACTION_HOME = "home";
    public static final String ACTION_AI_VIEWER = "ai_viewer";
    public static final String ACTION_MY_FILES = "my_files";
    public static final String ACTION_PNG_TAB = "png_tab";
    public static final String ACTION_PDF_TAB = "pdf_tab";
    public static final String ACTION_SHARE = "share";
    public static final String ACTION_DELETE = "delete";

    public static final String eventSearch = "search";
    public static final String eventFileInfo = "file_info";
    public static final String eventShare = "share";
    public static final String eventDelete = "delete";

    public static final String saveAction = "save";
    public static final String pngAction = "png";
    public static final String pdfAction = "pdf";
    public static final String infoAction = "info";
    public static final String shareAction = "share";

    private AdManager() {
    }

    public static boolean hasPremium() {
        return false;
    }

    public static boolean canExit(Activity activity) {
        return true;
    }

    public static void trackAction(String action) {
    }

    public static void logEvent(String event) {
    }

    public static void registerAction(String action) {
    }

    public static void showOptions(Activity activity) {
    }

    public static void showPremiumOffer(Activity activity, String source) {
    }

    public static void preloadAd() {
    }

    public static void showInterstitial(Activity activity, int delayMillis) {
    }

    public static void showBanner(Activity activity, int delayMillis) {
    }

    public static void onTabClick(Activity activity) {
    }

    public static void onShareStart(Activity activity, int delayMillis) {
    }

    public static void onShareLaunch(Activity activity, int delayMillis) {
    }

    public static void onSaveComplete(Activity activity, int delayMillis) {
    }

    public static void beforeExternalActivity() {
    }

    public static void onExternalActivityLaunch() {
    }
}
