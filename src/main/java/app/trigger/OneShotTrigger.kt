/*
 * Setting pending and then calling consume posts true to trigger once; a repeat call posts nothing
 * until pending is set again.
 */
package app.trigger

import androidx.lifecycle.MutableLiveData

/**
 * 一次性事件触发器，消费后自动重置。
 */
class OneShotTrigger {
    @JvmField
    var pending = false
    @JvmField
    val trigger = MutableLiveData(false)

    /**
     * Synchronization keeps two threads from both seeing pending as true and posting twice.
     */
    @Synchronized
    fun consume() {
        if (pending) {
            pending = false
            trigger.postValue(true)
        }
    }
}
