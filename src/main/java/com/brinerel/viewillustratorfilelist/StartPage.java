/*
 * Splash screen that opens HomePage straight away if HomePage.launched is already set, or
 * otherwise after a 3-second delay, finishing itself either way. onDestroy drops the pending
 * delayed call.
 */
package com.brinerel.viewillustratorfilelist;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

public class StartPage extends androidx.appcompat.app.AppCompatActivity {
    private final Handler handler = new Handler();

    private void openHome() {
        startActivity(new Intent(this, HomePage.class));
        finish();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.page_start);

        // A home page already launched in this process skips the splash wait.
        if (HomePage.launched) {
            startActivity(new Intent(this, HomePage.class));
            finish();
        } else {
            handler.postDelayed(() -> openHome(), 3000L);
        }
    }

    @Override
    protected void onDestroy() {
        // A splash left before its wait ends opens no home page.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
