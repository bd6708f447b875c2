/*
 * Loads a Google Mobile Ads app-open ad and shows it when the whole app comes to the foreground.
 * The constructor registers the object for activity callbacks and for process lifecycle events.
 * The activity callbacks track which activity to show on. The process ON_START event runs onStart,
 * which calls show(). preload fetches an ad only once MobileAds has reported adapter statuses and
 * consent is ready. The load callback stores the ad and its load time, and isReady treats the ad
 * as usable for four hours. The full-screen callback clears the ad when it is dismissed or fails
 * to show, and preloads the next one after a dismissal. Each step reports a named event with a
 * Bundle through EventAgent.callback.
 */
package com.synerix.android.admob.ad;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.appcompat.widget.e1_2;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.synerix.android.admob.consent.ConsentManager;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.mediation.MediationExtrasReceiver;

import revenue.PaidEventReporter;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import adbase.AdOrientation;
import adbase.AdSdk;
import adbase.BaseAd;

import adlistener.AdListener;

import errors.AdErrorFormatter;

import logging.AppLog;
import tracking.AdShowStatus;
import app.util3.EventAgent;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.ClassBasedDeclarationContainer;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Reflection;

/**
 * 开屏广告管理
 * 主动加载+等待展示
 */
public class AppOpenAdDecoration extends BaseAd implements Application.ActivityLifecycleCallbacks, LifecycleObserver {
    public static volatile AppOpenAdDecoration instance;
    /**
     * Holds the loaded ad. It is null before the first load succeeds and after the ad is dismissed
     * or fails to show, so isReady and reportShowFailure check it first.
     */
    public AppOpenAd appOpenAd = null;
    public final Application application;
    /**
     * Set before AppOpenAd.load and cleared in both load callbacks. While it is true, preload
     * starts no second request and reportShowFailure reports LOAD_NOT_COMPLETED.
     */
    public boolean isLoading = false;
    /**
     * Filled from the load response's ResponseInfo and left null when the response carries none.
     */
    public String mediationAdapterClassName = null;
    /**
     * Epoch milliseconds when the last ad finished loading. While it is still 0, now minus
     * loadTime is the whole epoch time, so isWithinHours is false and isReady stays false.
     */
    public long loadTime = 0L;
    public static final Companion Companion = new Companion(null);
    /**
     * Static and shared by every instance. onStart compares the current activity's simple class
     * name against these entries. Because the constructor appends its five names on each
     * construction, duplicates are harmless: contains() gives the same answer.
     */
    public static final List<String> blacklistActivities = new ArrayList<>();
    /**
     * When false, onStart returns before checking the blacklist, so foregrounding the app never
     * shows the ad. show() can still be called directly.
     */
    public static boolean showOnStartEnabled = true;
    /**
     * Updated on create, start and resume, so it holds whichever activity most recently reached
     * one of those states. show() uses it as the host for the ad.
     */
    public Activity currentActivity = null;
    /**
     * Each entry is added to the AdRequest in preload as a network-extras bundle keyed by its
     * adapter class.
     */
    public HashMap<Class<? extends MediationExtrasReceiver>, Bundle> networkExtras = new HashMap<>();
    /**
     * Passed to AppOpenAd.load. It is 1 by default and 2 after onOrientationChanged receives
     * Landscape. It is reused by every later preload, including the one run after a dismissal.
     */
    public int orientation = 1;
    /**
     * Bound to the main looper. Both dismissal and show failure clear everything queued on it.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public Function0<Unit> pendingCallback;
    public final Runnable runnable = new e1_2(this);
    /**
     * Attached to each ad in onAdLoaded and again in show(Activity, boolean), so the three
     * overrides below run for every ad this object shows.
     */
    public final FullScreenContentCallback fullScreenCallback;
    public final OnPaidEventListener paidEventListener;

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }

        /**
         * Adds a simple class name to the shared list that onStart checks. Call it before the app
         * returns to the foreground for it to take effect on that start.
         */
        public final void addBlacklistActivity(String name) {
            AppOpenAdDecoration.blacklistActivities.add(name);
        }

    }

    public AppOpenAdDecoration(Application application, String adUnitId) {
        super(adUnitId);
        this.application = application;
        // Activities on which the open ad is not shown when the app comes to the foreground
        blacklistActivities.add("IntAdActivity");
        blacklistActivities.add("OpenAdActivity");
        blacklistActivities.add("AppLovinInterstitialActivity");
        blacklistActivities.add("AppLovinFullscreenActivity");
        blacklistActivities.add("AdActivity");

            // Every callback here reports its event only when application is non-null. It writes a
            // debug log line when AppLog.isLoggable(3) is true, then hands the event to
            // EventAgent.callback if one is set.
            fullScreenCallback = new FullScreenContentCallback() {
                @Override // com.google.android.gms.ads.FullScreenContentCallback
                public void onAdDismissedFullScreenContent() {
                    AppLog.d("AppOpenAdDecoration", "onAdDismissedFullScreenContent");
                    
                        // Drops every callback and message still queued on the main-thread handler
                        // once the ad is gone.
                        handler.removeCallbacksAndMessages(null);

                    // Clearing the ad before preload below matters. Otherwise isReady could still
                    // be true, and preload would skip the request for the next ad.
                    appOpenAd = null;
                    isShowing = false;
                    AdListener adListener = AppOpenAdDecoration.this.adListener;
                    if (adListener != null) {
                        adListener.onAdClosed();
                    }
                    Application application2 = application;
                    Bundle bundle = buildEventBundle();
                    if (application2 != null) {
                        if (AppLog.isLoggable(3)) {
                            StringBuilder sb = new StringBuilder();
                            sb.append("event=");
                            sb.append("ad_close_c");
                            sb.append(", bundle=");
                            sb.append(bundle);
                            Log.d("EventAgent", sb.toString());
                        }
                        Function2 eventCallback = EventAgent.callback;
                        if (eventCallback != null) {
                            eventCallback.invoke("ad_close_c", bundle);
                        }
                    }
                    // Starts loading the next ad right away with the last known orientation, so
                    // one can be ready for the next foreground.
                    preload(orientation);
                }

                @Override // com.google.android.gms.ads.FullScreenContentCallback
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    AppLog.d("AppOpenAdDecoration", "onAdFailedToShowFullScreenContent.adError: " + adError);
                    
                        // Same cleanup as on dismissal, but this path does not preload. A new ad
                        // is fetched only by a later show(), onOrientationChanged or dismissal.
                        handler.removeCallbacksAndMessages(null);

                    appOpenAd = null;
                    isShowing = false;
                    AdListener adListener = AppOpenAdDecoration.this.adListener;
                    if (adListener != null) {
                        adListener.onAdClosed();
                    }
                    Application application2 = application;
                    Bundle bundle = buildEventBundle();
                    if (application2 == null) {
                        return;
                    }
                    if (AppLog.isLoggable(3)) {
                        StringBuilder sb = new StringBuilder();
                        sb.append("event=");
                        sb.append("ad_failed_to_show");
                        sb.append(", bundle=");
                        sb.append(bundle);
                        Log.d("EventAgent", sb.toString());
                    }
                    Function2 eventCallback = EventAgent.callback;
                    if (eventCallback == null) {
                        return;
                    }
                    eventCallback.invoke("ad_failed_to_show", bundle);
                }

                @Override // com.google.android.gms.ads.FullScreenContentCallback
                public void onAdShowedFullScreenContent() {
                    AppLog.d("AppOpenAdDecoration", "onAdShowedFullScreenContent");

                    // Set only here and cleared on dismissal or show failure. Both show methods
                    // refuse to show a second ad while it is true.
                    isShowing = true;
                    AdListener adListener = AppOpenAdDecoration.this.adListener;
                    if (adListener != null) {
                        adListener.onAdOpened();
                    }
                    Application application2 = application;
                    Bundle bundle = buildEventBundle();
                    if (application2 == null) {
                        return;
                    }
                    if (AppLog.isLoggable(3)) {
                        StringBuilder sb = new StringBuilder();
                        sb.append("event=");
                        sb.append("ad_impression_c");
                        sb.append(", bundle=");
                        sb.append(bundle);
                        Log.d("EventAgent", sb.toString());
                    }
                    Function2 eventCallback = EventAgent.callback;
                    if (eventCallback == null) {
                        return;
                    }
                    eventCallback.invoke("ad_impression_c", bundle);
                }
            };
            // Attached to each loaded ad in onAdLoaded. It receives the ad unit id alongside this
            // object.
            this.paidEventListener = new PaidEventReporter(this, adUnitId);
        // Registering here means currentActivity is tracked only for activities created, started
        // or resumed after construction.
        application.registerActivityLifecycleCallbacks(this);
        // ProcessLifecycleOwner sends ON_START when the app as a whole moves to the foreground,
        // not for each activity. This drives onStart below.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }
    @Override // adbase.BaseAd
    public boolean isReady() {
        // Ready means an ad is held and it was loaded less than 4 hours ago. For example, an ad
        // loaded 3 hours 59 minutes ago passes, and one loaded 4 hours ago fails.
        return this.appOpenAd != null && isWithinHours(4);
    }
    @Override // adbase.BaseAd
    public boolean isAdShowing() {
        // Reports only the flag kept by the full-screen callback.
        if (!this.isShowing) {
            AdSdk adSdk = AdSdk.INSTANCE;
            return false;
        }
        return true;
    }

    @Override // adbase.BaseAd
    public void onOrientationChanged(AdOrientation adOrientation) {
        int newOrientation;
        // Any value other than Landscape maps to 1. The value is stored for later preloads and
        // used at once to try a load.
        if (adOrientation == AdOrientation.Landscape) {
            newOrientation = 2;
        } else {
            newOrientation = 1;
        }
        this.orientation = newOrientation;
        preload(newOrientation);
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityCreated(Activity activity, Bundle bundle) {
        this.currentActivity = activity;
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityDestroyed(Activity activity) {
        Activity activity2 = this.currentActivity;
        // Compares Java classes obtained through Kotlin reflection, so the field is cleared when
        // any activity of the same class as the current one is destroyed, not only the same
        // instance.
        if (activity2 != null && Objects.equals(((ClassBasedDeclarationContainer) Reflection.getOrCreateKotlinClass(activity2.getClass())).getJClass(), ((ClassBasedDeclarationContainer) Reflection.getOrCreateKotlinClass(activity.getClass())).getJClass())) {
            this.currentActivity = null;
        }
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityPaused(Activity activity) {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityResumed(Activity activity) {
        this.currentActivity = activity;
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityStarted(Activity activity) {
        this.currentActivity = activity;
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityStopped(Activity activity) {
    }

    /**
     * Runs when the process comes to the foreground, including the very first start. On that first
     * start no ad is loaded yet, so show() fails and triggers a preload instead.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public final void onStart() {
        if (!showOnStartEnabled) {
            AppLog.d("AppOpenAdDecoration", "Start时展示开屏广告 开关为: " + showOnStartEnabled);
            return;
        }
        Activity activity = this.currentActivity;
        // Matching uses the simple class name, so an activity with the same simple name in a
        // different package is also skipped.
        String activityName = activity == null ? null : activity.getClass().getSimpleName();
        boolean contains = activityName != null && blacklistActivities.contains(activityName);
        if (contains) {
            AppLog.d("AppOpenAdDecoration", "黑名单页面 ,不展示");
            return;
        }
        // Any exception from show() is caught so the lifecycle dispatch is not interrupted. The
        // failure is reported as ad_show_error with no bundle.
        try {
            show();
        } catch (Exception e) {
            Application application2 = this.application;
            Bundle arguments = null;
            if (application2 != null) {
                if (AppLog.isLoggable(3)) {
                    Log.d("EventAgent", "event=ad_show_error, bundle=" + arguments);
                }
                Function2 eventCallback = EventAgent.callback;
                if (eventCallback != null) {
                    eventCallback.invoke("ad_show_error", arguments);
                }
            }
        }
    }
    @Override // adbase.BaseAd
    public boolean show() {
        AppLog.d("AppOpenAdDecoration","=================== show ================");
        // k holds the isReady() result so the same value is logged and tested.
        boolean k = isReady();
        AppLog.d("AppOpenAdDecoration","Check open ad: isShowing=" + this.isShowing + ", isReady=" + k + ", currentActivity=" + this.currentActivity);
        if (!this.isShowing && k) {
            Activity activity = this.currentActivity;
            if (activity != null) {
                AppLog.d("AppOpenAdDecoration","show open ad!" + activity.getClass());
                this.pendingCallback = null;
                Application application = this.application;
                String str = this.adUnitId;
                if (application != null) {
                    // Code 0 with impression true marks an ad that is about to show.
                    // reportShowFailure uses the same event name with impression false and a
                    // status ordinal.
                    Bundle bundle = new Bundle();
                    bundle.putString("unit_id", str);
                    bundle.putInt("code", 0);
                    bundle.putBoolean("impression", true);
                    if (AppLog.isLoggable(3)) {
                        StringBuilder sb = new StringBuilder();
                        sb.append("event=");
                        sb.append("ad_about_to_show");
                        sb.append(", bundle=");
                        sb.append(bundle);
                        Log.d("EventAgent", sb.toString());
                    }
                    Function2 eventCallback = EventAgent.callback;
                    if (eventCallback != null) {
                        eventCallback.invoke("ad_about_to_show", bundle);
                    }
                }
                AppOpenAd appOpenAd = this.appOpenAd;
                if (appOpenAd == null) {
                    return true;
                }
                Activity activity2 = this.currentActivity;
                // Shown on currentActivity rather than the local copy. The full-screen callback
                // was already attached in onAdLoaded.
                appOpenAd.show(activity2);
                return true;
            }
        }
        // Reached when an ad is already showing, no ad is ready, or no activity is known. The
        // preload replaces a missing or expired ad. It does nothing while a load is running or a
        // valid ad is held.
        reportShowFailure();
        preload(this.orientation);
        if (this.currentActivity != null) {
            AppLog.d("AppOpenAdDecoration","show direct ad!");
            AdSdk adSdk = AdSdk.INSTANCE;
            return false;
        }
        return false;
    }

    @Override // adbase.BaseAd
    public boolean show(Activity activity, boolean force) {
        AppLog.d("AppOpenAdDecoration","=================== show with specify activity ================");
        boolean k = isReady();
        AppLog.d("AppOpenAdDecoration","Check open ad: isShowing=" + this.isShowing + ", isReady=" + k + ", currentActivity=" + this.currentActivity);
        if (!this.isShowing && k) {
            AppLog.d("AppOpenAdDecoration","show open ad!" + activity.getClass());
            this.pendingCallback = this.pendingCallback;
            Application application = this.application;
            String str = this.adUnitId;
            AdShowStatus status = AdShowStatus.SUCCESS;
            if (application != null) {
                Bundle bundle = new Bundle();
                bundle.putString("unit_id", str);
                bundle.putInt("code", status.ordinal());
                bundle.putBoolean("impression", true);
                if (AppLog.isLoggable(3)) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("event=");
                    sb.append("ad_about_to_show");
                    sb.append(", bundle=");
                    sb.append(bundle);
                    Log.d("EventAgent", sb.toString());
                }
                Function2 eventCallback = EventAgent.callback;
                if (eventCallback != null) {
                    eventCallback.invoke("ad_about_to_show", bundle);
                }
            }
            AppOpenAd appOpenAd = this.appOpenAd;
            if (appOpenAd != null) {
                // Re-attaches the full-screen callback before showing, so dismissal and failure
                // still reset the state on this path.
                appOpenAd.setFullScreenContentCallback(this.fullScreenCallback);

            }
            AppOpenAd appOpenAd2 = this.appOpenAd;
            if (appOpenAd2 == null) {
                return true;
            }
            appOpenAd2.show(activity);
            return true;
        }
        reportShowFailure();
        preload(this.orientation);
        AdSdk adSdk = AdSdk.INSTANCE;
        return false;
    }

    /**
     * Picks the first reason that applies, in order: still loading, no ad, ad older than 4 hours,
     * no activity. For example, an ad loaded 5 hours ago with no load running gives CACHE_EXPIRED.
     * If every check passes, as when the call comes only because an ad is already showing, status
     * stays null and nothing is reported.
     */
    public final void reportShowFailure() {
        AdShowStatus status;
        if (this.isLoading) {
            status = AdShowStatus.LOAD_NOT_COMPLETED;
        } else if (this.appOpenAd == null) {
            status = AdShowStatus.LOAD_FAILED;
        } else if (!isWithinHours(4)) {
            status = AdShowStatus.CACHE_EXPIRED;
        } else {
            status = this.currentActivity == null ? AdShowStatus.SCENE_ABSENT : null;
        }
        if (status != null) {
            Application application = this.application;
            String str = this.adUnitId;
            if (application == null) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("unit_id", str);
            // The status is sent as its enum ordinal, so the meaning of each code depends on the
            // declaration order of AdShowStatus.
            bundle.putInt("code", status.ordinal());
            bundle.putBoolean("impression", false);
            if (AppLog.isLoggable(3)) {
                StringBuilder sb = new StringBuilder();
                sb.append("event=");
                sb.append("ad_about_to_show");
                sb.append(", bundle=");
                sb.append(bundle);
                Log.d("EventAgent", sb.toString());
            }
            Function2 eventCallback = EventAgent.callback;
            if (eventCallback == null) {
                return;
            }
            eventCallback.invoke("ad_about_to_show", bundle);
        }
    }
    /**
     * Requests a new ad only when three conditions hold: MobileAds is initialized, consent is
     * ready, and no load is running and no valid ad is held. Otherwise it returns silently, so
     * calling it often is harmless. The result arrives asynchronously through the load callback.
     */
    public final void preload(int adOrientation) {
        // MobileAds counts as initialized once it reports at least one adapter status
        boolean initialized;
        try {
            // Any Throwable from the status query counts as not initialized, so preload returns
            // instead of failing.
            InitializationStatus initializationStatus = MobileAds.getInitializationStatus();
            Map<String, AdapterStatus> adapterStatusMap = initializationStatus != null ? initializationStatus.getAdapterStatusMap() : null;
            initialized = adapterStatusMap != null && !adapterStatusMap.isEmpty();
        } catch (Throwable e) {
            initialized = false;
        }

            if (!initialized) {
                AppLog.d("AppOpenAdDecoration","MobileAds.initialize() must be called prior to preload.");
                return;
            }
        // Without consent, preload returns without logging. The ad is fetched only by a later
        // preload after consent is ready.
        boolean consentReady = ConsentManager.companion.get(this.application).consentReady;
        if (!consentReady) {
            return;
        }
        // An expired ad still held in appOpenAd fails isReady, so this branch replaces it with a
        // fresh load.
        if (!this.isLoading && !isReady()) {
            AppLog.d("AppOpenAdDecoration","fetching open ad...");
            // Set before the asynchronous load so that overlapping preload calls, such as from
            // onOrientationChanged and a failed show(), start only one request.
            this.isLoading = true;
            AdRequest.Builder builder = new AdRequest.Builder();
            for (Map.Entry<Class<? extends MediationExtrasReceiver>, Bundle> entry : this.networkExtras.entrySet()) {
                builder.addNetworkExtrasBundle((Class) entry.getKey(), (Bundle) entry.getValue());
            }
            AppLog.d("AppOpenAdDecoration","adUnitId: " + this.adUnitId + " orientation: " + adOrientation);
            // Uses the application context, so the request does not hold a reference to any
            // activity.
            AppOpenAd.load(this.application.getApplicationContext(), this.adUnitId, builder.build(), adOrientation, new AppOpenAd.AppOpenAdLoadCallback() {
                @Override // com.google.android.gms.ads.appopen.AppOpenAd.AppOpenAdLoadCallback
                public void onAdLoaded(AppOpenAd appOpenAd) {
                    AppLog.d("AppOpenAdDecoration","onAdLoaded(" + AppOpenAdDecoration.this.adName + ":" + AppOpenAdDecoration.this.adUnitId + ")");
                    // Storing the ad and setting loadTime below makes isReady true for the next 4
                    // hours. The paid-event and full-screen listeners are attached before anyone
                    // can show it.
                    AppOpenAdDecoration.this.appOpenAd = appOpenAd;
                    AppOpenAdDecoration.this.appOpenAd.setFullScreenContentCallback(AppOpenAdDecoration.this.fullScreenCallback);
                    AppOpenAdDecoration appOpenAdDecoration = AppOpenAdDecoration.this;
                    ResponseInfo responseInfo = appOpenAdDecoration.appOpenAd.getResponseInfo();
                    appOpenAdDecoration.mediationAdapterClassName = responseInfo != null ? responseInfo.getMediationAdapterClassName() : null;
                    AppOpenAdDecoration.this.appOpenAd.setOnPaidEventListener(AppOpenAdDecoration.this.paidEventListener);
                    AppOpenAdDecoration.this.loadTime = new Date().getTime();
                    // Cleared only after the ad and loadTime are stored, so reportShowFailure
                    // never sees neither a load running nor an ad held during a successful load.
                    AppOpenAdDecoration.this.isLoading = false;
                    AdListener adListener = AppOpenAdDecoration.this.adListener;
                    if (adListener != null) {
                        adListener.onAdLoaded(AppOpenAdDecoration.this);
                    }
                    Application application = AppOpenAdDecoration.this.application;
                    Bundle bundle = AppOpenAdDecoration.this.buildEventBundle();
                    if (application == null) {
                        return;
                    }
                    if (AppLog.isLoggable(3)) {
                        StringBuilder sb = new StringBuilder();
                        sb.append("event=");
                        sb.append("ad_load_success_c");
                        sb.append(", bundle=");
                        sb.append(bundle);
                        Log.d("EventAgent", sb.toString());
                    }
                    Function2 eventCallback = EventAgent.callback;
                    if (eventCallback == null) {
                        return;
                    }
                    eventCallback.invoke("ad_load_success_c", bundle);
                }

                @Override // com.google.android.gms.ads.AdLoadCallback
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    AppLog.d("AppOpenAdDecoration","onAdFailedToLoad: " + AdErrorFormatter.format(loadAdError));
                    // Clearing the flag lets the next preload retry. Nothing here retries
                    // automatically.
                    AppOpenAdDecoration.this.isLoading = false;
                    int code = loadAdError.getCode();
                    AdListener adListener = AppOpenAdDecoration.this.adListener;
                    if (adListener != null) {
                        adListener.onAdFailedToLoad(code, loadAdError.toString());
                    }
                    // Unlike the other events, this bundle is built here and carries the SDK error
                    // code under errorCode.
                    Bundle bundle = new Bundle();
                    bundle.putString("unit_id", AppOpenAdDecoration.this.adUnitId);
                    bundle.putInt("errorCode", code);
                    if (AppOpenAdDecoration.this.application != null) {
                        if (AppLog.isLoggable(3)) {
                            StringBuilder sb = new StringBuilder();
                            sb.append("event=");
                            sb.append("ad_load_fail_c");
                            sb.append(", bundle=");
                            sb.append(bundle);
                            Log.d("EventAgent", sb.toString());
                        }
                        Function2 eventCallback = EventAgent.callback;
                        if (eventCallback != null) {
                            eventCallback.invoke("ad_load_fail_c", bundle);
                        }
                    }
                }
            });
        }
    }

    /**
     * Compares the age of the last load in milliseconds with hours times 3600000. For hours 4 the
     * limit is 14,400,000 ms. The cast to long keeps the product in long arithmetic.
     */
    public final boolean isWithinHours(int hours) {
        return new Date().getTime() - this.loadTime < ((long) hours) * 3600000;
    }
}
