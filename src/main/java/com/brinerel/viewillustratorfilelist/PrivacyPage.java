/*
 * Shows the privacy policy bundled as an HTML asset in a WebView with JavaScript enabled; the
 * toolbar back arrow acts as the system back key.
 */
package com.brinerel.viewillustratorfilelist;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

public class PrivacyPage extends androidx.appcompat.app.AppCompatActivity {
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.privacy_page);

        WebView webView = findViewById(R.id.webPolicy);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl("file:///android_asset/privacypolicy.html");

        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }
}
