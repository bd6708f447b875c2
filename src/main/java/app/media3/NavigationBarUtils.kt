package app.media3

import android.content.Context

/** Whether the device shows an on-screen navigation bar. */
object NavigationBarUtils {
    /**
     * Read from the framework's config_showNavigationBar flag; with no context or no such flag
     * there is taken to be none.
     */
    fun hasNavigationBar(context: Context?): Boolean {
        val resources = context?.resources ?: return false
        val id = resources.getIdentifier("config_showNavigationBar", "bool", "android")
        return id > 0 && resources.getBoolean(id)
    }
}
