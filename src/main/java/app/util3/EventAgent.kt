/*
 * Sends analytics events to Firebase Analytics and errors to Crashlytics. Events arrive with a
 * context, through the stored app, or as a map that is merged with commonParams and turned into a
 * Bundle. When isDebug is true, each event is also emitted on SharedEvents.eventFlow from a
 * GlobalScope coroutine. The a1 prefix helpers rewrite names before they reach
 * logEventWithFirstFlag or MessageLog.
 */
package app.util3

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import app.events.SharedEvents
import logging.AppLog
import app.messagelog.MessageLog
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import free.video.downloader.converter.music.App
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

@SuppressLint("StaticFieldLeak")
object EventAgent {
    /**
     * Sent as the is_first parameter, "yes" or "no", on every event that goes through
     * logEventWithFirstFlag.
     */
    @Volatile
    @JvmField
    var enabled = true
    /**
     * Used by logEventApp and logEventWithFirstFlag. While it is null, those calls drop their
     * events silently.
     */
    var app: App?=null
    /**
     * InitFunction(0) returns false, so isDebug is false and the events are not mirrored to
     * eventFlow.
     */
    private val debugEnabledHolder= kotlin.lazy(InitFunction(0))
    var useA1Prefix = false
    var a1Prefix = ""
    /**
     * Merged after the caller's params in logEventWithParams, so a key shared with the caller
     * takes the value from here.
     */
    val commonParams = HashMap<String, String>()

    val isDebug: Boolean get() = debugEnabledHolder.value as Boolean

    @JvmStatic
    fun recordError(throwable: Throwable?, otherParams:Map<String,String>?){
        if(otherParams != null){
            otherParams.keys.forEach {
                FirebaseCrashlytics.getInstance().setCustomKey(it, otherParams.getValue(it))
            }
        }
        if(throwable!=null){
            FirebaseCrashlytics.getInstance().recordException(throwable)
        }
    }

    fun logEvent(context: Context?, eventName: String, params: Bundle?) {
        if (context == null) return
        FirebaseAnalytics.getInstance(context).logEvent(eventName, params)
        AppLog.debug("Nova::", "EventAgent logEvent[$eventName], bundle=$params")
        if (isDebug) {
            GlobalScope.launch {
                SharedEvents.eventFlow.emit("$eventName param=$params")
            }
        }
    }

    fun logEventApp(eventName: String, params: Bundle?) {
        app?.let {
            FirebaseAnalytics.getInstance(it).logEvent(eventName, params)
        }
    }

    /** logEventApp as a function value, for the ad module's Java code (ad_close_c, ad_impression_c ...). */
    @JvmField
    val callback: (String, Bundle?) -> Unit = ::logEventApp

    fun onEvent(context: Context, eventName: String, data: Bundle?) {
        FirebaseAnalytics.getInstance(context).logEvent(eventName, data)
        if (isDebug) {
            GlobalScope.launch {
                SharedEvents.eventFlow.emit("$eventName param=$data")
            }
        }
    }

    @JvmStatic
    fun logEventWithParams(context: Context?, eventName: String?, params: Map<String, Any?>?) {
        // A null context, or a null or empty event name, drops the event.
        if (context == null || eventName.isNullOrEmpty()) return
        val bundle = Bundle()
        val allParams = HashMap<String, Any?>()
        if (!params.isNullOrEmpty()) {
            allParams.putAll(params)
        }
        allParams.putAll(commonParams)
        if (allParams.isNotEmpty()) {
            allParams.forEach {
                // Int, Long, Float and Double keep their types. Every other non-null value,
                // Boolean included, is sent as its toString, and null values are left out.
                when (val value = it.value) {
                    is Int -> bundle.putInt(it.key, value)
                    is Long -> bundle.putLong(it.key, value)
                    is Float -> bundle.putFloat(it.key, value)
                    is Double -> bundle.putDouble(it.key, value)
                    else -> if (value != null) bundle.putString(it.key, value.toString())
                }
            }
        }
        FirebaseAnalytics.getInstance(context).logEvent(eventName, bundle)
        if (isDebug) {
            GlobalScope.launch {
                SharedEvents.eventFlow.emit("$eventName param=$bundle")
            }
        }
    }

    fun logMessage(text :String){
        MessageLog.log(text)
    }

    fun logEventWithBuilder(eventName :String, block:Bundle.()->Unit){
        val bundle = Bundle()
        block(bundle)
        logEventWithFirstFlag(eventName, bundle)
    }

    /**
     * Adds is_first from enabled and forwards the event to onEvent. Nothing is sent while app is
     * null.
     */
    fun logEventWithFirstFlag(eventName:String, bundle: Bundle){
        app?.let {
            bundle.putString("is_first",if(enabled) "yes" else "no")
            onEvent(it, eventName, bundle)
        }
    }

    @JvmStatic
    fun logEventWithBundle(bundle: Bundle, eventName :String){
        // When useA1Prefix is on and the name starts with "a1_", every "a1_" in it is replaced by
        // a1Prefix. For example, "a1_open" with prefix "b_" becomes "b_open".
        logEventWithFirstFlag(if(useA1Prefix && eventName.startsWith("a1_")){
            eventName.replace("a1_", a1Prefix)
        }else{
            eventName
        }, bundle)
    }

    @JvmStatic
    fun logMessageWithPrefix(text:String){
        // Applies the same a1 rewrite as logEventWithBundle to a message before it goes to
        // MessageLog.
        MessageLog.log(if(useA1Prefix && text.startsWith("a1_")){
            text.replace("a1_",a1Prefix)
        }else{
            text
        })
    }
}
