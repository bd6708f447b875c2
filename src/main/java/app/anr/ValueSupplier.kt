package app.anr

import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import app.billing.purchase.BillingClientHolder
import app.functions.NullaryFunction
import billing.core.BillingDataSource
import video.download.parse.LazyDependencies
import java.time.format.DateTimeFormatterBuilder

class ValueSupplier(val kind:Int):
    NullaryFunction<Any> {

    override fun invoke(): Any {
        when(kind){
            0->{
                return "CloudStorage:: closeCheck: "
            }
            1->{
                val h = BillingDataSource.config.keySource
                return BillingClientHolder(h)
            }
            2->{
                val h = LazyDependencies.accept
                return "*/*"
            }
            3->{
                // Parses offsets case-insensitively in +HHMM form: "+0530" means five and a half
                // hours ahead, and a zero offset is written "+0000".
                val h = DateTimeFormatterBuilder()
                .parseCaseInsensitive()
                    .appendOffset("+HHMM", "+0000")
                    .toFormatter()
                return h
            }
            4->{
                return "WebParentTag:: dealJsData: none"
            }
            else->{
                val h = arrayOfNulls<SerialDescriptor>(0)
                // The literal name is not blank, so this check never throws.
                if ("kotlinx.datetime.TimeBased".isBlank()) {
                    throw IllegalArgumentException("Blank serial names are prohibited")
                }
                // The array is empty, so no extra type descriptors are passed; the descriptor
                // holds only "nanoseconds".
                val builder = buildClassSerialDescriptor("kotlinx.datetime.TimeBased", *h.filterNotNull().toTypedArray()) {
                    element("nanoseconds", Long.serializer().descriptor)
                }
                val h6 = builder.elementsCount
                val h7 = h.toList()
                return builder
            }
        }
    }

}
