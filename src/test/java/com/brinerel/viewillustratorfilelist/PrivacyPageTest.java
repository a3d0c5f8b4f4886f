/*
 * Checks that the privacy page loads its policy from the app's bundled assets into a WebView, that
 * the asset really contains a policy, and that the back icon closes the page.
 */
package com.brinerel.viewillustratorfilelist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PrivacyPageTest {
    @Test
    public void showsBundledPolicyAndBackCloses() throws Exception {
        ActivityController<PrivacyPage> controller = Robolectric.buildActivity(PrivacyPage.class).setup();
        PrivacyPage page = controller.get();

        WebView web = page.findViewById(R.id.webPolicy);
        // The URL points at the assets folder, so no network is needed.
        assertEquals("file:///android_asset/privacypolicy.html", shadowOf(web).getLastLoadedUrl());
        try (java.io.InputStream in = page.getAssets().open("privacypolicy.html")) {
            // Reads the same asset directly, because Robolectric's WebView renders nothing and the
            // content can only be checked this way.
            assertTrue(new String(in.readAllBytes(), "UTF-8").contains("Privacy Policy"));
        }

        page.findViewById(R.id.ivBack).performClick();
        assertTrue(page.isFinishing());
    }
}
