package app.core

import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.widget.TextView
import input.InputHandler
import java.util.regex.Pattern
import androidx.appcompat.widget.WithHint
import androidx.work.impl.model.WorkSpec
import androidx.work.impl.model.WorkGenerationalId

public object InputHelper : InputHandler {

    /** Parses the first group of [pattern] in [text] as an int and multiplies it by [factor]. */
    @JvmStatic
    public fun parseScaledInt(pattern: Pattern, text: String, factor: Int): Int? {
        // matches() needs the whole text to match, not just a substring.
        val matcher = pattern.matcher(text)
        val number: Int? = if (matcher.matches()) {
            // Throws NumberFormatException if group 1 isn't a plain int; a group that didn't take
            // part yields null.
            matcher.group(1)?.let { Integer.parseInt(it) }
        } else {
            null
        }
        if (number != null) {
            // Overflow wraps silently. For example, group "12" with factor 3 returns 36.
            return number * factor
        }
        return null
    }

    @JvmStatic
    public fun WorkSpec.toIdPair(): WorkGenerationalId = WorkGenerationalId(id, generation)

    /** Takes the hint of the nearest parent that provides one when the editor has none. */
    @JvmStatic
    public fun applyParentHint(info: EditorInfo, connection: InputConnection?, view: TextView) {
        // Only fills in a missing hint, and only when a connection was created.
        if (connection != null && info.hintText == null) {
            var parent = view.parent
            // The walk ends at the first parent that isn't a View, such as the view root.
            while (parent is View) {
                if (parent is WithHint) {
                    // The nearest matching ancestor wins; outer ones are never consulted.
                    info.hintText = parent.hint
                    return
                }
                parent = parent.parent
            }
        }
    }
}
