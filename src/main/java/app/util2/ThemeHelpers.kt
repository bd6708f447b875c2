package app.util2

import android.content.Context
import android.content.res.TypedArray
import android.widget.TextView

/** Resolve a theme attribute to a color int */
fun getThemeColor(context: Context, attr: Int): Int {
    // With a null AttributeSet the attribute is resolved from the theme alone; an unresolved
    // attribute yields color 0.
    val ta: TypedArray = context.obtainStyledAttributes(null, intArrayOf(attr))
    try {
        return ta.getColor(0, 0)
    } finally {
        // Recycle in finally so the TypedArray is returned even if getColor throws.
        ta.recycle()
    }
}

/** Helper: Set text color from theme resource */
fun TextView.setThemeTextColor(attrRes: Int) {
    val typedValue = android.util.TypedValue()
    context.theme.resolveAttribute(attrRes, typedValue, true)
    setTextColor(if (typedValue.resourceId != 0) context.resources.getColor(typedValue.resourceId) else typedValue.data)
}
