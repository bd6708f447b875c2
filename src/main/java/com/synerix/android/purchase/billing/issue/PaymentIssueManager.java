/*
 * Watches an entitlements LiveData only while the owning lifecycle runs between ON_CREATE and
 * ON_DESTROY. onCreate attaches entitlementsObserver with observeForever, which ties it to no
 * lifecycle owner. onDestroy removes that observer, unregisters this manager from the stored
 * activity's lifecycle and clears the activity reference. Any log lines are written only when
 * Clock.logEnabled is set.
 */
package com.synerix.android.purchase.billing.issue;

import android.content.SharedPreferences;
import android.util.Log;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.OnLifecycleEvent;

import com.synerix.android.purchase2.data.entity.entitlement.EntitlementsBean;

import billing.Clock;

import u4.PaymentIssueObserver;

public final class PaymentIssueManager implements LifecycleObserver {
    public final SharedPreferences preferences;
    /**
     * Not assigned in this class; onDestroy reads it to detach from its lifecycle and then sets it
     * to null.
     */
    public ComponentActivity activity;
    public MutableLiveData<EntitlementsBean> entitlementsLiveData;
    public final Observer<EntitlementsBean> entitlementsObserver;

    public PaymentIssueManager(SharedPreferences sharedPreferences) {
        this.preferences = sharedPreferences;
        entitlementsLiveData = new MutableLiveData<>();
        entitlementsObserver = new PaymentIssueObserver(this);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public final void onCreate() {
        Clock clock = Clock.INSTANCE;
        if (Clock.logEnabled) {
            Log.d("PurchaseAgent::", "[PaymentIssueManager]onCreate: ");
        }
        // observeForever binds the observer to no owner, so updates keep arriving until the
        // removeObserver call in onDestroy.
        entitlementsLiveData.observeForever(entitlementsObserver);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public final void onDestroy() {
        Clock clock = Clock.INSTANCE;
        if (Clock.logEnabled) {
            Log.d("PurchaseAgent::", "[PaymentIssueManager]onDestroy: ");
        }
        entitlementsLiveData.removeObserver(entitlementsObserver);
        ComponentActivity componentActivity = activity;
        if (componentActivity != null) {
            // Stop observing the activity's lifecycle.
            Lifecycle lifecycle = componentActivity.getLifecycle();
            if (lifecycle != null) {
                lifecycle.removeObserver(this);
            }
        }
        // Dropping the reference lets the activity be collected; a repeated onDestroy then skips
        // the lifecycle removal.
        this.activity = null;
    }
}
