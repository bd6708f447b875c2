/*
 * Registers the AdMob ad platform with a shared ad registry and starts the Mobile Ads SDK,
 * reporting progress through two static callbacks. create builds a fresh instance and runs
 * onInitAd with the application context. onInitAd fires the start callback, stores the factory,
 * consent manager and test device setter in AdRegistry maps, then calls MobileAds.initialize,
 * whose completion fires the finish callback. Both callbacks are static, so every instance shares
 * them, and they must be set before create is called to be observed.
 */
package com.synerix.android.admob;

import adapi.AdConsent;
import adapi.AdFactory;

import adcore.AdRegistry;

import adplatform.AdmobAdPlatform;

import android.content.Context;

import androidx.annotation.Keep;

import com.synerix.android.admob.consent.ConsentManager;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;

import i1.b_2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.DefaultConstructorMarker;

import kotlin.jvm.internal.Intrinsics;

@Keep
public final class AdmobInitializer implements b_2<AdmobInitializer> {

  public static final Companion Companion = new Companion(null);

  /**
   * This can only be written through the static accessor below; a null callback is simply skipped.
   */
  private static Function0<Unit> onInitStart;
  public static Function0<Unit> onInitFinish;

  public static final class Companion {

    public Companion(DefaultConstructorMarker marker) {
    }
  }

  public static final void access$setOnInitStart$cp(Function0 onInitStart) {
    AdmobInitializer.onInitStart = onInitStart;
  }

  private final AdmobInitializer onInitAd(Context context) {
    notifyInitStart();
    // Register the AdMob factory, its consent manager and the test device setup
    AdFactory factory = new AdmobAdPlatform();
    // Entries are keyed by the platform name each object reports, so registering again replaces
    // the earlier entry.
    Map<String, AdFactory> factories = AdRegistry.factories;
    ((HashMap) factories).put(factory.getAdPlatform(), factory);
    AdConsent consentMgr = ConsentManager.Companion.getInstance(context);
    Map<String, AdConsent> consentManagers = AdRegistry.consentManagers;
    ((HashMap) consentManagers).put(consentMgr.getAdPlatform(), consentMgr);
    ((HashMap) AdRegistry.initializers).put("admob-ad", TestDeviceIdsSetter.instance);
    try {
      AdmobInitializer initializer = this;
      MobileAds.initialize(context, (InitializationStatus status) -> {
        Intrinsics.checkNotNullParameter(initializer, "this$0");
        initializer.notifyInitFinish();
      });
    } catch (Exception e) {
      e.printStackTrace();
    }
    return this;
  }

  private final void notifyInitStart() {
    Function0<Unit> onInitStart = AdmobInitializer.onInitStart;
    if (onInitStart != null) {
      onInitStart.invoke();
    }
  }

  private final void notifyInitFinish() {
    Function0<Unit> onInitFinish = AdmobInitializer.onInitFinish;
    if (onInitFinish != null) {
      onInitFinish.invoke();
    }
  }

  @Override
  public final AdmobInitializer create(Context context) {
    Intrinsics.checkNotNullParameter(context, "context");
    AdmobInitializer initializer = new AdmobInitializer();
    Context applicationContext = context.getApplicationContext();
    Intrinsics.checkNotNullExpressionValue(applicationContext, "context.applicationContext");
    return initializer.onInitAd(applicationContext);
  }

  @Override
  public final List<Class<? extends b_2<?>>> dependencies() {
    return CollectionsKt.emptyList();
  }
}
