/*
 * Keeps one process-wide application context and a weak reference to the latest activity seen
 * being created, started or resumed. The startup library calls create, which saves the application
 * context and, when that context is an Application, registers this object for activity lifecycle
 * callbacks. Those callbacks update activityRef through setCurrentActivity and clear it when that
 * same activity is destroyed. All the context accessors read the same lateinit field, so calling
 * any of them before create runs or app is assigned throws UninitializedPropertyAccessException.
 */
package com.synerix.android.appcontext

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import androidx.startup.Initializer
import java.lang.ref.WeakReference

/**
 * An initializer that stores the application context and tracks the current activity.
 */
class AppContextHolder : Initializer<Unit>, Application.ActivityLifecycleCallbacks {

    companion object {
        lateinit var appContext: Context
        /**
         * Held weakly so the holder does not keep an activity from being garbage collected.
         */
        var activityRef: WeakReference<Activity>? = null

        /** Set by the application itself; it is the context handed out. */
        var app: Context
            get() = appContext
            set(value) {
                appContext = value
            }
        val context: Context get() = appContext
        fun get(): Context = appContext
        fun getInstance(): Context = appContext
        fun requireContext(): Context = appContext

        fun setCurrentActivity(activity: Activity) {
            // A cleared reference gives null, which never equals the activity, so a new reference
            // is made; the same activity passing through created, started and resumed keeps the
            // existing reference.
            if (activityRef?.get() != activity) {
                activityRef = WeakReference(activity)
            }
        }
    }

    override fun create(context: Context) {
        appContext = context.applicationContext
        (appContext as? Application)?.registerActivityLifecycleCallbacks(this)
    }

    override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        setCurrentActivity(activity)
    }

    override fun onActivityStarted(activity: Activity) {
        setCurrentActivity(activity)
    }

    override fun onActivityResumed(activity: Activity) {
        setCurrentActivity(activity)
    }

    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {
        if (activityRef?.get() == activity) {
            activityRef = null
        }
    }
}
