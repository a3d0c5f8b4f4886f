/*
 * Shows an app-open ad when the app as a whole comes to the foreground, caching at most one ad.
 * The constructor registers for every activity's lifecycle, to record the activity the ad is shown
 * over. It also registers with ProcessLifecycleOwner, whose ON_START calls onStart. onStart either
 * consumes HomePage.skipAppOpenAd or calls showAdIfAvailable, which shows a fresh ad or starts
 * loading one. Dismissing an ad clears it and loads the next.
 */
package com.brinerel.viewillustratorfilelist;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;

public class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks
{
    /**
     * Static but assigned through this in the constructor, so each construction overwrites it for
     * all instances.
     */
    private static String adUnitId = "abc";
    public static boolean isShowingAd = false;
    private final MyApplication application;
    private AppOpenAd appOpenAd = null;
    private AppOpenAd.AppOpenAdLoadCallback loadCallback;
    private Activity currentActivity;
    /**
     * Wall-clock milliseconds of the last successful load; 0 until the first one.
     */
    private long loadTime = 0;


    public AppOpenManager(MyApplication application)
    {
        this.application = application;
        this.adUnitId = application.getString(R.string.app_open_id);

        this.application.registerActivityLifecycleCallbacks(this);

        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    private AdRequest createAdRequest()
    {
        return new AdRequest.Builder().build();
    }

    /**
     * Compares elapsed wall-clock time with numHours in milliseconds. For 4 hours the limit is
     * 14,400,000 ms.
     */
    private boolean wasLoadTimeLessThanNHoursAgo(long numHours)
    {
        long dateDifference = (new Date()).getTime() - this.loadTime;
        long numMilliSecondsPerHour = 3_600_000;
        return (dateDifference < (numMilliSecondsPerHour * numHours));
    }

    /**
     * Returns at once when a fresh ad is cached. On success it stores the ad and stamps loadTime.
     * On failure it only logs, so any older ad stays in the field.
     */
    public void loadAd()
    {
        if (isAdAvailable())
        {
            return;
        }

        loadCallback =
                new AppOpenAd.AppOpenAdLoadCallback()
                {

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError)
                    {
                        // Handle the error.
                        super.onAdFailedToLoad(loadAdError);
                        Log.d("AppOpenManager", "failed to load");
                    }

                    @Override
                    public void onAdLoaded(AppOpenAd ad)
                    {
                        super.onAdLoaded(ad);

                        appOpenAd = ad;
                        loadTime = (new Date()).getTime();

                    }
                };
        AdRequest adRequest = createAdRequest();
        AppOpenAd.load(
                application,
                adUnitId,
                adRequest,
                AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
    }

    public boolean isAdAvailable()
    {
        // An ad older than four hours counts as unavailable even though the field still holds it.
        // The next loadAd then replaces it.
        return appOpenAd != null && wasLoadTimeLessThanNHoursAgo(4);
    }

    public void showAdIfAvailable()
    {


        // Shows an ad only when none is on screen and the cached one is fresh. Otherwise it logs
        // and starts a load for the next foreground.
        if (!isShowingAd && isAdAvailable())
        {
            Log.d("AppOpenManager", "Will show ad.");
            FullScreenContentCallback fullScreenContentCallback =
                    new FullScreenContentCallback()
                    {

                        @Override
                        public void onAdDismissedFullScreenContent()
                        {
                            appOpenAd = null;
                            isShowingAd = false;
                            loadAd();
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError)
                        {
                        }

                        @Override
                        public void onAdShowedFullScreenContent()
                        {
                            isShowingAd = true;
                        }
                    };

            appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
            // The ad is shown over the activity last recorded by the start and resume callbacks.
            appOpenAd.show(currentActivity);

        }
        else
        {
            Log.d("AppOpenManager", "Can not show ad.");
            loadAd();
        }
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart()
    {

        // The flag suppresses exactly one foreground ad, and it is cleared as it is used.
        if (HomePage.skipAppOpenAd)
        {
            HomePage.skipAppOpenAd = false;
        }
        else
        {
            showAdIfAvailable();
            Log.d("AppOpenManager", "onStart");
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle)
    {
    }

    @Override
    public void onActivityStarted(Activity activity)
    {
        // Keeps currentActivity at the activity most recently started or resumed.
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity)
    {
        currentActivity = activity;
    }

    @Override
    public void onActivityStopped(Activity activity)
    {

    }

    @Override
    public void onActivityPaused(Activity activity)
    {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle)
    {

    }

    @Override
    public void onActivityDestroyed(Activity activity)
    {
        // Cleared when any activity is destroyed, even one other than currentActivity.
        currentActivity = null;
    }
}
