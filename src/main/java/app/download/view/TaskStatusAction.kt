package app.download.view

import app.functions.NullaryFunction

/**
 * Lazy log text about a task lookup. Kind 0: a parse info and the task found for it (null when
 * none); any other kind: a page cache and a url no parser handles.
 */
class TaskStatusAction(
    @JvmField val kind: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?,
) : NullaryFunction<Any?> {
    override fun invoke(): Any? = when (kind) {
        0 -> "videoIsChecked: info: $first, find task: $second"
        else -> "$first no parser for url: $second"
    }
}
