package app.anr

import Bd.g0_2
import app.billing.purchase.BillingClientHolder
import app.functions.NullaryFunction
import billing.core.BillingDataSource
import video.download.parse.LazyDependencies
import java.time.format.DateTimeFormatterBuilder

/**
 * kind picks what invoke returns; every kind above 3 other than 4 builds the same serial
 * descriptor.
 */
class ValueSupplier(val kind:Int):
    NullaryFunction {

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
                val h = LazyDependencies.lazyValue
                return "*/*"
            }
            3->{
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
                val h = arrayOfNulls<zd.e_2>(0)
                // A blank serial name is rejected; this literal is not blank, so the throw is
                // never reached.
                if ("kotlinx.datetime.TimeBased".isBlank()) {
                    throw IllegalArgumentException("Blank serial names are prohibited")
                }
                val builder = zd.a_2("kotlinx.datetime.TimeBased")
                builder.a("nanoseconds", g0_2.b)
                val h5 = zd.l_2.a_2.a
                val h6 = builder.c.size
                val h7 = h.toList()
                return zd.f_2("kotlinx.datetime.TimeBased", h5, h6, h7, builder)
            }
        }
    }

}
