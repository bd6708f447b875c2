package com.synerix.android.admob;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;

import if_.l_2;

import java.util.List;

import jf.g_2;

import w4.c_2;

import ye.i_2;

public final class TestDeviceIdsSetter extends g_2 implements l_2 {

  public static final TestDeviceIdsSetter instance = new TestDeviceIdsSetter();

  public TestDeviceIdsSetter() {
    super(1);
  }

  @Override
  public Object c(Object obj) {
    List<String> list = (List<String>) obj;
    c_2.i(list, "it");
    com.google.android.gms.ads.RequestConfiguration requestConfiguration = new RequestConfiguration.Builder()
        .setTestDeviceIds(list)
        .build();
    MobileAds.setRequestConfiguration(requestConfiguration);
    return i_2.a;
  }
}
