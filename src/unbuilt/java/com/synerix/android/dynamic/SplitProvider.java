package com.synerix.android.dynamic;

import android.app.Activity;
import android.content.Context;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.d_2;

import com.google.android.play.core.splitinstall.SplitInstallManager;

import core.Lazy;
import core.LazyFactory;

import functions.Function0;

import java.util.HashMap;

import jvm.DefaultConstructorMarker;
import jvm.Lambda;

import listeners.SplitInstallListener;

import runtime.NullGuards;

import split.SplitComponent;
import split.SplitComponentHolder;
import split.SplitModule;
import split.StateUpdatedListener;

import util.CommonUtils;

/**
 * Process-wide holder for split installs. It keeps the application context, a split install
 * manager built on first use, a per-split info map and one state listener, and watches a lifecycle
 * so it can drop its activity reference.
 */
public final class SplitProvider implements DefaultLifecycleObserver {
  public static final Companion companion = new Companion(null);
  /**
   * Volatile so the unlocked first read in getInstance sees a fully built provider.
   */
  public static volatile SplitProvider instance;

  public final Context context;

  public Activity activity;

  public final Lazy splitManager;

  public final HashMap<String, SplitInfo> splitInfoMap;

  public final StateUpdatedListener stateUpdateListener;

  public Lifecycle lifecycle;

  public SplitProvider(Context context) {
    this.context = context;
    // Builds the split install manager from the application context on first access.
    final class CreateSplitManager extends Lambda implements Function0 {
      public CreateSplitManager() {
        super(0);
      }

      @Override
      public Object invoke() {
        Context applicationContext = SplitProvider.this.context.getApplicationContext();
        SplitComponent component;
        // Locking on the holder class means concurrent first uses share one SplitComponent instead
        // of each building its own.
        synchronized (SplitComponentHolder.class) {
          if (SplitComponentHolder.component == null) {
            Context appContext;
            // Falls back to the context it was given when getApplicationContext returns null.
            SplitModule module =
                new SplitModule(
                    (appContext = applicationContext.getApplicationContext()) != null
                        ? appContext
                        : applicationContext);
            CommonUtils.checkRequirement(module, SplitModule.class);
            SplitComponentHolder.component = new SplitComponent(module);
          }
          component = SplitComponentHolder.component;
        }
        return (SplitInstallManager) component.managerProvider.get();
      }
    }
    // Nothing is built here; the manager is created on the first getSplitManager call.
    this.splitManager = LazyFactory.lazy(new CreateSplitManager());
    this.splitInfoMap = new HashMap<String, SplitInfo>();
    this.stateUpdateListener = (StateUpdatedListener) new SplitInstallListener(this);
  }

  public final SplitInstallManager getSplitManager() {
    return (SplitInstallManager)this.splitManager.getValue();
  }

  @Override
  public void a(LifecycleOwner owner) {
    d_2.d(this, owner);
  }

  @Override
  public void b(LifecycleOwner owner) {
    d_2.a(this, owner);
  }

  @Override
  public void e(LifecycleOwner owner) {
    d_2.c(this, owner);
  }

  @Override
  public void f(LifecycleOwner owner) {
    d_2.f(this, owner);
  }

  /**
   * Removes this observer from the stored lifecycle, if any, and clears the activity. The
   * singleton stays in a static field, so it must not keep an activity. Calling getSplitManager
   * here builds the manager if it was not built yet.
   */
  @Override
  public void h(LifecycleOwner owner) {
    NullGuards.checkNotNullParameter(owner, "owner");
    Lifecycle lifecycle = this.lifecycle;
    if (lifecycle != null) {
      LifecycleRegistry registry = (LifecycleRegistry)lifecycle;
      registry.d("removeObserver");
      registry.b.n(this);
    }
    getSplitManager().e(this.stateUpdateListener);
    this.activity = null;
  }

  @Override
  public void i(LifecycleOwner owner) {
    d_2.e(this, owner);
  }

  public static final class Companion {
    public Companion(DefaultConstructorMarker marker) {}

    /**
     * Double-checked locking. The outer check skips the lock once an instance exists, and the
     * inner check stops two threads from each creating one.
     */
    public final SplitProvider getInstance(Context context) {
      SplitProvider splitProvider = SplitProvider.instance;
      if (splitProvider == null)
        synchronized (this) {
          splitProvider = SplitProvider.instance;
          if (splitProvider == null) {
            Context applicationContext = context.getApplicationContext();
            // Only the application context is kept, so the singleton holds no activity.
            NullGuards.checkNotNullExpressionValue(applicationContext, "context.applicationContext");
            splitProvider = new SplitProvider(applicationContext);
            SplitProvider.instance = splitProvider;
          }
        }
      return splitProvider;
    }
  }
}
