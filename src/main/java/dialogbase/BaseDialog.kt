package dialogbase

import android.content.Context
import androidx.activity.ComponentDialog

/**
 * Themed dialog that the app's full-window dialogs (e.g. the exit dialog) derive from; as a ComponentDialog its
 * view tree holds its lifecycle owner, in whose scope the exit dialog loads its native ad.
 */
open class BaseDialog(context: Context, themeResId: Int) : ComponentDialog(context, themeResId)
