/*
 * Serves one of two roles, chosen by the constructor. With no arguments, target holds a list of
 * trim transforms that applyTransforms applies to a path. Given a context factory, get() builds
 * its result from that factory's context. Calling a method meant for the other role fails the cast
 * on target.
 */
package app.graphics.path

import android.content.Context
import android.graphics.Path
import app.di.CorruptionFallback
import app.di.DataStoreFileProducer
import app.graphics.util.PathUtils

class TransformPathProvider : Y9.b_2<Any> {
    // Either the list of transforms or the context factory, depending on the constructor used
    val target: Any

    constructor() {
        target = ArrayList<ProgressEvent>()
    }

    constructor(contextFactory: Y9.c_2<*>) {
        target = contextFactory
    }

    fun applyTransforms(path: Path) {
        val transforms = target as ArrayList<*>
        // Applies transforms from last to first, skipping null and hidden ones. Start and end are
        // divided by 100 and offset by 360, so a start of 25 becomes 0.25.
        var i = transforms.size - 1
        while (i >= 0) {
            val transform = transforms[i] as ProgressEvent?
            if (transform != null && !transform.hidden) {
                PathUtils.applyTrimPath(path, transform.start.getFloatValue() / 100.0f,
                    transform.end.getFloatValue() / 100.0f, transform.offset.getFloatValue() / 360.0f)
            }
            --i
        }
    }

    override fun get(): Any {
        val appContext = (target as Y9.c_2<*>).a as Context
        return k0.e_2.a(g0.b_2(CorruptionFallback.INSTANCE), DataStoreFileProducer(appContext))
    }
}
