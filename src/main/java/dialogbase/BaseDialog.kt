package dialogbase

import android.app.Dialog
import android.content.Context

/** Plain themed dialog that the app's full-window dialogs (e.g. the exit dialog) derive from. */
open class BaseDialog(context: Context, themeResId: Int) : Dialog(context, themeResId)
