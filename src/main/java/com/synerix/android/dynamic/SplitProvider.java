/*
 * Keeps one process-wide holder around the Play split install manager, reached through
 * Companion.getInstance, which builds it with double-checked locking on the volatile instance
 * field. The install manager itself is created lazily from the application context on the first
 * getSplitManager call, while the split info map and the state listener wrapping this object are
 * built in the constructor. As a lifecycle observer it does nothing on create through stop; on
 * destroy it removes itself from its stored lifecycle, unregisters the state listener and drops
 * the activity.
 */
package com.synerix.android.dynamic;

import android.app.Activity;
import android.content.Context;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.google.android.play.core.splitinstall.SplitInstallManager;
import com.google.android.play.core.splitinstall.SplitInstallManagerFactory;
import com.google.android.play.core.splitinstall.SplitInstallStateUpdatedListener;

import kotlin.Lazy;
import kotlin.LazyKt;

import kotlin.jvm.functions.Function0;

import java.util.HashMap;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Lambda;

import listeners.SplitInstallListener;

import kotlin.jvm.internal.Intrinsics;


public final class SplitProvider implements DefaultLifecycleObserver {
  public static final Companion companion = new Companion(null);
  /**
   * Volatile so that a thread reading a non-null value outside the lock in getInstance also sees
   * the fields set by the constructor.
   */
  public static volatile SplitProvider instance;

  public final Context context;

  /**
   * Set to null in onDestroy, so the provider stops referencing the activity after its lifecycle
   * ends.
   */
  public Activity activity;

  public final Lazy splitManager;

  public final HashMap<String, SplitInfo> splitInfoMap;

  public final SplitInstallStateUpdatedListener stateUpdateListener;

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
        return SplitInstallManagerFactory.create(applicationContext);
      }
    }
    // Kotlin's lazy defaults to synchronized mode, so CreateSplitManager runs at most once even if
    // several threads call getSplitManager for the first time together.
    this.splitManager = LazyKt.lazy(new CreateSplitManager());
    this.splitInfoMap = new HashMap<String, SplitInfo>();
    this.stateUpdateListener = (SplitInstallStateUpdatedListener) new SplitInstallListener(this);
  }

  public final SplitInstallManager getSplitManager() {
    return (SplitInstallManager)this.splitManager.getValue();
  }

  @Override
  public void onCreate(LifecycleOwner owner) {
    DefaultLifecycleObserver.super.onCreate(owner);
  }

  @Override
  public void onStart(LifecycleOwner owner) {
    DefaultLifecycleObserver.super.onStart(owner);
  }

  @Override
  public void onResume(LifecycleOwner owner) {
    DefaultLifecycleObserver.super.onResume(owner);
  }

  @Override
  public void onPause(LifecycleOwner owner) {
    DefaultLifecycleObserver.super.onPause(owner);
  }

  @Override
  public void onDestroy(LifecycleOwner owner) {
    Intrinsics.checkNotNullParameter(owner, "owner");
    Lifecycle lifecycle = this.lifecycle;
    if (lifecycle != null) {
      // The stored lifecycle must be a LifecycleRegistry, or this cast throws ClassCastException.
      LifecycleRegistry registry = (LifecycleRegistry)lifecycle;
      registry.removeObserver(this);
    }
    // Goes through getSplitManager, so a manager that was never requested is created here just to
    // unregister the listener.
    getSplitManager().unregisterListener(this.stateUpdateListener);
    this.activity = null;
  }

  @Override
  public void onStop(LifecycleOwner owner) {
    DefaultLifecycleObserver.super.onStop(owner);
  }

  public static final class Companion {
    public Companion(DefaultConstructorMarker marker) {}

    /**
     * Only the first call's context matters: its application context is stored and later arguments
     * are ignored. The second null check inside the lock stops two threads that both saw null from
     * each building a provider.
     */
    public final SplitProvider getInstance(Context context) {
      SplitProvider splitProvider = SplitProvider.instance;
      if (splitProvider == null)
        synchronized (this) {
          splitProvider = SplitProvider.instance;
          if (splitProvider == null) {
            Context applicationContext = context.getApplicationContext();
            Intrinsics.checkNotNullExpressionValue(applicationContext, "context.applicationContext");
            splitProvider = new SplitProvider(applicationContext);
            SplitProvider.instance = splitProvider;
          }
        }
      return splitProvider;
    }
  }
}
