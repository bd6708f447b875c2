/*
 * Formats both codec names when invoked, reading the refs at that moment, so later changes to them
 * show up.
 */
package app.extractor.social

import kotlin.jvm.internal.Ref

class CodecMismatchLog(val videoCodec: Ref.ObjectRef<String>, val audioCodec: Ref.ObjectRef<String>) : () -> Any {
    override fun invoke(): Any {
        return "otherQualityCodec : videoCodec = ${videoCodec.element} ,audioCodec = ${audioCodec.element}"
    }

}
