/*
 * Produces one of several unrelated values chosen by the which code, for use as a lazy
 * initializer; StorageHelper uses code 0 for its storage path. Code 0 calls StorageManager's
 * getVolumePaths by reflection. Codes 1 and 2 return fixed strings, 3 builds a case-insensitive
 * offset-id parser, and any other code builds a class serial descriptor with one Int element,
 * days.
 */
package app.storage

import kotlinx.serialization.builtins.serializer
import android.content.Context
import android.os.storage.StorageManager
import java.time.format.DateTimeFormatterBuilder
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor

class ValueSupplier(val which: Int) : () -> Any? {

    override fun invoke(): Any? {
        return when (which) {
            0 -> {
                val context = StorageHelper.appContext
                var path: String? = null
                if (context != null) {
                    val storageManager = context.getSystemService(Context.STORAGE_SERVICE) as StorageManager
                    // Any reflection failure, including a missing method or a denied call, gives
                    // null and so a null path.
                    val volumePaths: Array<String>? = try {
                        // 反射调用隐藏接口获取所有存储卷路径
                        val getVolumePaths = storageManager::class.java.getMethod("getVolumePaths")
                        getVolumePaths.invoke(storageManager) as? Array<String>
                    } catch (e: Exception) {
                        null
                    }
                    // getOrNull(1) means that fewer than two volumes, like a null appContext,
                    // yield null instead of an exception.
                    if (volumePaths != null) {
                        // 取第二个存储卷路径
                        path = volumePaths.getOrNull(1)
                    }
                }
                path
            }
            1 -> "CloudStorage:: startCheck: "
            2 -> "gzip, deflate"
            3 -> DateTimeFormatterBuilder().parseCaseInsensitive().appendOffsetId().toFormatter()
            else -> {
                val typeParameters = arrayOf<SerialDescriptor>()
                if ("kotlinx.datetime.DayBased".isBlank()) {
                    throw IllegalArgumentException("Blank serial names are prohibited")
                }
                buildClassSerialDescriptor("kotlinx.datetime.DayBased", *typeParameters) {
                    element("days", Int.serializer().descriptor)
                }
            }
        }
    }
}
