/*
 * A themed Dialog; passing a null context throws NullPointerException because of the !!.
 */
package app.login

import android.app.Dialog
import android.content.Context

class ThemedDialog(context: Context?, themeResId: Int) : Dialog(context!!, themeResId)
