/*
 * Builds a log message only when it is invoked, choosing the format by kind. Kind 0 gives a file's
 * size in KB from integer division (2048 bytes gives 2) plus the reporter's upload flag. Kind 1
 * gives a URL and a Ref's element. Any other kind gives a cache's tag, its common-type flag and a
 * ParseInfo. Wrong target or argument types throw ClassCastException.
 */
package app.anr

import app.downloader.parse.ParseInfo
import app.functions.NullaryFunction
import web.urlcache.UrlDataCache
import java.io.File
import kotlin.jvm.internal.Ref

class LogMessageSupplier(val kind:Int, val target:Any, val argument:Any):
    NullaryFunction<Any> {

    override fun invoke(): Any {
        when(kind){
            0->{
                val h = target as File
                val h1 = argument as AnrReporter
                return "CloudStorage:: stopPrint: 长度：${h.length() / 1024} isUpload: ${h1.isUpload}"
            }
            1->{
                val h = argument as Ref.ObjectRef<*>
                return "getVideoId: url:${target as String},videoId=${h.element}"
            }
            else->{
                val h =argument as ParseInfo
                val h1 = target as UrlDataCache
                return "${h1.cacheTag} onDataChanged: isSupportCommon: ${h1.isCommonType()}, info $h"
            }
        }
    }

}
