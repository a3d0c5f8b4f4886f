package com.brinerel.viewillustratorfilelist;

import android.app.Application;

import com.google.android.gms.ads.MobileAds;

import t2.b_2;
import t2.c_2;

public class MyApplication extends Application {

    private AppOpenManager appOpenManager;

    @Override
    public void onCreate() {
        // The app-open manager is built after ad initialization has started, so it exists once per
        // process, not per activity.
        super.onCreate();
        MobileAds.a(this, new c_2() {
            @Override
            public void a(b_2 initializationStatus) {
            }
        });
        appOpenManager = new AppOpenManager(this);
    }
}
