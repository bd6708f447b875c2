/*
 * Builds a log message or a serial descriptor from one stored value only when the function is
 * invoked, choosing the branch by kind. Kinds 0, 1 and 2 cast value to a Throwable, UrlDataCache
 * or ParseInfo and return text; any other kind expects a PolymorphicSerializer and returns a
 * descriptor.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package extractors

import app.downloader.parse.ParseInfo
import com.synerix.android.downloader.NovaDownloader
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.PolymorphicKind
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.descriptors.buildSerialDescriptor
import kotlinx.serialization.descriptors.withContext
import web.urlcache.UrlDataCache

class MessageSupplier2(val value: Any?, val kind: Int) : () -> Any? {

    @OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
    override fun invoke(): Any? {
        return when (kind) {
            // value must have the type its kind expects; a mismatch throws ClassCastException when
            // invoke runs, not when the object is built.
            0 -> "refreshExpiredUrl error:" + (value as Throwable)
            1 -> {
                val cache = value as UrlDataCache
                "${cache.cacheTag}:: onParseStart: isSupportCommon: ${cache.isCommonType()}"
            }
            2 -> NovaDownloader.toLogString(value as ParseInfo)
            else -> {
                val serializer = value as PolymorphicSerializer<*>
                // The descriptor has a type string element and a contextual value element named
                // after the base class's simple name, and withContext then ties it to that base
                // class.
                val descriptor = buildSerialDescriptor(
                    "kotlinx.serialization.Polymorphic",
                    PolymorphicKind.OPEN
                ) {
                    element("type", String.serializer().descriptor)
                    element(
                        "value",
                        buildSerialDescriptor(
                            "kotlinx.serialization.Polymorphic<${serializer.baseClass.simpleName}>",
                            SerialKind.CONTEXTUAL
                        )
                    )
                }
                descriptor.withContext(serializer.baseClass)
            }
        }
    }
}
