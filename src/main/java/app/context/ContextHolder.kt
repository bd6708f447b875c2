/*
 * Declares a Context that implementers expose and that can be replaced.
 */
package app.context

import android.content.Context

interface ContextHolder {
    var context: Context
}
