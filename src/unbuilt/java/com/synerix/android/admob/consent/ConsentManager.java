/*
 * Keeps one consent holder per process. Companion.getInstance builds the ConsentManager lazily,
 * with double-checked locking on a volatile field. The constructor gets or creates the shared
 * ConsentComponent, reads consent information from it and prepares a lazy value fed by
 * ConsentFactory. It marks consentReady from the stored status, and onConsentReady sets the same
 * flag later.
 */
package com.synerix.android.admob.consent;

import android.app.Application;
import android.content.Context;

import compat.ComponentBuilder;

import consentsdk.ConsentComponent;
import consentsdk.ConsentComponentImpl;
import consentsdk.ConsentInformation;

import java.util.Objects;

import lazyvalue.LazyValue;
import lazyvalue.LazyValues;

import listener.ConsentListener;

import runtime.ConstructorMarker;

public final class ConsentManager implements ConsentListener {
    public static final Companion companion = new Companion(null);
    /**
     * volatile lets the unlocked first read in getInstance see a fully constructed manager
     * published by another thread.
     */
    public static volatile ConsentManager instance;
    public final LazyValue consentLazy;
    public final ConsentInformation consentPrefs;
    public boolean consentReady;

    public static final class Companion {
        public Companion(ConstructorMarker marker) {
        }

        public final ConsentManager getInstance(Context context) {
            ConsentManager consentManager;
            ConsentManager current = ConsentManager.instance;
            if (current != null) {
                return current;
            }
            synchronized (this) {
                // The second read inside the lock stops two threads that both passed the first
                // check from creating two managers; only the first one to enter builds it.
                consentManager = ConsentManager.instance;
                if (consentManager == null) {
                    // The manager is built from the application context, so the process-wide
                    // instance never holds on to an activity.
                    Context applicationContext = context.getApplicationContext();
                    consentManager = new ConsentManager(applicationContext);
                    ConsentManager.instance = consentManager;
                }
            }
            return consentManager;
        }
    }

    public ConsentManager(Context context) {
        ConsentComponent component;
        Context applicationContext = context.getApplicationContext();
        // Locking on ConsentComponent.class makes creating the shared component a one-time step,
        // even when several threads construct managers.
        synchronized (ConsentComponent.class) {
            if (ConsentComponent.instance == null) {
                ComponentBuilder builder = new ComponentBuilder(18);
                // The cast throws ClassCastException if the context is not an Application, and
                // requireNonNull throws on null before the component is built.
                Application application = (Application) applicationContext.getApplicationContext();
                Objects.requireNonNull(application);
                builder.application = application;
                ConsentComponent.instance = new ConsentComponentImpl(application, null);
            }
            component = ConsentComponent.instance;
        }
        this.consentPrefs = component.consentInformation();
        this.consentLazy = LazyValues.create(ConsentFactory.INSTANCE);
        // Stored status 1 or 3 marks consent as ready; for example, 3 gives true, while 2, or 0
        // when nothing is stored, gives false until onConsentReady runs.
        this.consentReady = getConsentStatus() == 1 || getConsentStatus() == 3;
    }

    public final int getConsentStatus() {
        ConsentInformation information = this.consentPrefs;
        // Reads "consent_status" from the component's preferences and falls back to 0 when the key
        // is absent.
        return information.storage.preferences.getInt("consent_status", 0);
    }

    @Override
    public void onConsentReady() {
        this.consentReady = true;
    }
}
