/*
 * The lifecycle library calls callMethods with each event of the observed owner. Only ON_START,
 * outside the onAny pass, is passed on.
 */
package com.brinerel.viewillustratorfilelist;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

/**
 * Forwards the ON_START lifecycle event to {@link AppOpenManager#onStart()}.
 */
public class AppOpenManager_LifecycleAdapter implements GeneratedAdapter {

    final AppOpenManager appOpenManager;

    AppOpenManager_LifecycleAdapter(AppOpenManager appOpenManager) {
        this.appOpenManager = appOpenManager;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger manager) {
        boolean hasLogger = manager != null;
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_START) {
            // With a logger present, onStart runs only if approveCall accepts the call. With no
            // logger it runs every time.
            if (!hasLogger || manager.approveCall("onStart", 1)) {
                appOpenManager.onStart();
            }
        }
    }

}
