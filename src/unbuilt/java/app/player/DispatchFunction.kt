package app.player

import app.builders.ElementsAction
import app.builtins.TypeNameSerializer
import app.descriptors.Descriptor
import app.descriptors.DescriptorBuilder
import app.descriptors.DescriptorFactory
import app.descriptors.DescriptorKind
import app.format.FormatElement
import app.format.FormatSpec
import app.format.PatternSymbols
import app.functions.ArgFunction1
import app.polymorph.SealedSerializer
import app.util3.UrlClassifier
import android.os.Bundle
import free.video.downloader.converter.music.player.VidmaVideoActivity

/**
 * Three callbacks chosen by mode; target and param types differ per mode, and a mismatch throws
 * ClassCastException.
 */
internal class DispatchFunction(private val target: Any, private val mode: Int) : ArgFunction1<Any?,Unit> {
    override fun invoke(param: Any?) {
        when (mode) {
            0 -> {
                val b = param as Bundle
                val vi = (target as VidmaVideoActivity).videoInfo
                val streamType = when {
                    // Same fields as SiteEventLogger, but videoInfo may be null here, which skips
                    // the dash check.
                    vi?.artworkUri != null -> "dash"
                    VidmaVideoActivity.isPlayM3u8Uri(vi?.contentUri) -> "m3u8"
                    else -> "mp4"
                }
                b.putString("from", target.playerViewModel.from)
                b.putString("type", streamType)
                b.putString("site", UrlClassifier.extractHost(target.videoInfo?.artist))
            }
            1 -> {
                val pattern = target as String
                val builder = param as FormatSpec.Builder
                // Splits the pattern into literals, repeated-letter directives and optional [...] groups
                val groups = mutableListOf<MutableList<FormatElement>>(mutableListOf())
                var count = 0
                var inQuote = false
                var literal = ""
                var current: Char? = null
                for (c in pattern) {
                    // A repeat of the pending directive letter only bumps count, so "yyyy" becomes
                    // one directive with count 4.
                    if (current == null || c != current) {
                        if (inQuote) {
                            // Inside quotes every character except a quote is literal text.
                            if (c != '\'') {
                                literal += c
                                continue
                            }
                            // A closing quote emits the quoted text; an empty pair ('') emits one
                            // quote character.
                            groups.lastOrNull()?.add(FormatElement.Literal(if (literal.isEmpty()) "'" else literal))
                            inQuote = false
                        } else {
                            if (count > 0) {
                                groups.lastOrNull()?.add(PatternSymbols.directiveFor(current!!, count))
                                count = 0
                                current = null
                            }
                            // Non-reserved characters keep accumulating into the pending literal.
                            if (!PatternSymbols.reservedChars.contains(c)) {
                                literal += c
                                continue
                            }
                            // The pending literal is flushed before a reserved character so
                            // elements keep pattern order.
                            if (literal != "") {
                                groups.lastOrNull()?.add(FormatElement.Literal(literal))
                                literal = ""
                            }
                            when (c) {
                                '\'' -> inQuote = true
                                '[' -> {
                                    groups.add(mutableListOf())
                                    continue
                                }
                                ']' -> {
                                    // Wraps the innermost open group as Optional in its parent; an
                                    // empty stack throws.
                                    val closed = groups.removeLastOrNull()
                                        ?: throw IllegalArgumentException("Unmatched closing bracket")
                                    groups.lastOrNull()?.add(FormatElement.Optional(FormatElement.Group(closed)))
                                    continue
                                }
                                else -> {
                                    // Any other reserved character starts a new directive run.
                                    current = c
                                    count = 1
                                    continue
                                }
                            }
                        }
                        // Reached only when a quote opens or closes, so quoted text is never
                        // emitted twice.
                        literal = ""
                    } else {
                        count++
                    }
                }
                // A trailing directive and literal are flushed here; text from an unclosed quote
                // becomes a plain literal.
                if (count > 0) {
                    groups.lastOrNull()?.add(PatternSymbols.directiveFor(current!!, count))
                }
                if (literal != "") {
                    groups.lastOrNull()?.add(FormatElement.Literal(literal))
                }
                // The list left on top becomes the root group; an empty stack throws.
                val root = groups.removeLastOrNull()
                    ?: throw IllegalArgumentException("Unmatched opening bracket")
                PatternSymbols.appendFormat(builder, FormatElement.Group(root))
            }
            else -> {
                val serializer = target as SealedSerializer
                val builder = param as DescriptorBuilder
                // The descriptor has two elements, the type name and the value, in that order.
                builder.element("type", TypeNameSerializer.descriptor)
                builder.element(
                    "value",
                    DescriptorFactory.build(
                        "kotlinx.serialization.Sealed<" + serializer.baseClass.simpleName + ">",
                        DescriptorKind.Inner,
                        emptyArray<Descriptor>(),
                        ElementsAction(serializer, 2)
                    )
                )
                // The descriptor carries the serializer's annotations.
                builder.annotations = serializer.annotations
            }
        }
    }
}
