/*
 * A function object that returns the private "app_purchase" SharedPreferences from the stored
 * context, asking the context again on every call.
 */
package app.purchase

import android.content.Context
import android.content.SharedPreferences

class PurchasePrefsProvider(val context: Context): () -> SharedPreferences {
    override fun invoke(): SharedPreferences {
        val name = "app_purchase"
        val pref = this.context.getSharedPreferences(
            name,
            Context.MODE_PRIVATE
        )
        return pref
    }
}
