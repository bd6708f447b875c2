/*
 * Reads data into dataRef. On a CorruptionException, result instead gets what handleCorruption
 * returns for dataRef's current value, called with true.
 */
package datastore

import androidx.datastore.core.CorruptionException
import kotlin.jvm.internal.Ref

suspend fun <T> corruptionFallbackRead(
    dataRef: Ref.ObjectRef<T>,
    appInfo: AppInfoHolder<T>,
    result: Ref.IntRef
) {
    try {
        dataRef.element = appInfo.readData()
        result.element = appInfo.appComponent.getDefaultValue()
    } catch (e: CorruptionException) {
        val data = dataRef.element
        result.element = appInfo.handleCorruption(data, true)
    }
}
