/*
 * Applies a list of test device ids to the global Mobile Ads request configuration when called as
 * a one-argument Kotlin function. A shared instance is kept for registration elsewhere.
 */
package com.synerix.android.admob;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class TestDeviceIdsSetter extends Lambda implements Function1 {

  public static final TestDeviceIdsSetter instance = new TestDeviceIdsSetter();

  public TestDeviceIdsSetter() {
    super(1);
  }

  @Override
  public Object invoke(Object obj) {
    List<String> list = (List<String>) obj;
    // A null list is rejected here before any configuration is built.
    Intrinsics.checkNotNullParameter(list, "it");
    // The configuration comes from a fresh builder, so it carries only the test device ids.
    com.google.android.gms.ads.RequestConfiguration requestConfiguration = new RequestConfiguration.Builder()
        .setTestDeviceIds(list)
        .build();
    MobileAds.setRequestConfiguration(requestConfiguration);
    return Unit.INSTANCE;
  }
}
