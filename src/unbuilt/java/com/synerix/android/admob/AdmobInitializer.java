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

import jf.e_2;

import w4.c_2;

import ye.i_2;

import ze.l_2;

@Keep
public final class AdmobInitializer implements b_2<AdmobInitializer> {

  public static final Companion Companion = new Companion(null);

  private static if_.a_2<i_2> onInitStart;
  public static if_.a_2<i_2> onInitFinish;

  public static final class Companion {

    public Companion(e_2 marker) {
    }
  }

  public static final void access$setOnInitStart$cp(if_.a_2 onInitStart) {
    AdmobInitializer.onInitStart = onInitStart;
  }

  private final AdmobInitializer onInitAd(Context context) {
    notifyInitStart();
    // Register the AdMob factory, its consent manager and the test device setup
    AdFactory factory = new AdmobAdPlatform();
    Map<String, AdFactory> factories = AdRegistry.factories;
    ((HashMap) factories).put(factory.getAdPlatform(), factory);
    AdConsent consentMgr = ConsentManager.Companion.getInstance(context);
    Map<String, AdConsent> consentManagers = AdRegistry.consentManagers;
    ((HashMap) consentManagers).put(consentMgr.getAdPlatform(), consentMgr);
    ((HashMap) AdRegistry.initializers).put("admob-ad", TestDeviceIdsSetter.instance);
    try {
      AdmobInitializer initializer = this;
      MobileAds.initialize(context, (InitializationStatus status) -> {
        c_2.i(initializer, "this$0");
        initializer.notifyInitFinish();
      });
    } catch (Exception e) {
      e.printStackTrace();
    }
    return this;
  }

  private final void notifyInitStart() {
    if_.a_2<i_2> onInitStart = AdmobInitializer.onInitStart;
    if (onInitStart != null) {
      onInitStart.d();
    }
  }

  private final void notifyInitFinish() {
    if_.a_2<i_2> onInitFinish = AdmobInitializer.onInitFinish;
    if (onInitFinish != null) {
      onInitFinish.d();
    }
  }

  @Override
  public final AdmobInitializer create(Context context) {
    c_2.i(context, "context");
    AdmobInitializer initializer = new AdmobInitializer();
    Context applicationContext = context.getApplicationContext();
    c_2.h(applicationContext, "context.applicationContext");
    return initializer.onInitAd(applicationContext);
  }

  @Override
  public final List<Class<? extends b_2<?>>> dependencies() {
    return l_2.p;
  }
}
