/*
 * Shows a checkbox as an image view: a click flips `checked`, and its setter redraws the icon and
 * then notifies the listener. `isChecked` reads and writes the same state. Saved state is a Bundle
 * that wraps the superclass state next to the flag.
 */
package com.zalsabex.android.base.view.checkbox

import android.content.Context
import android.content.res.ColorStateList
import android.os.Bundle
import android.os.Parcelable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.zalsabex.android.base.R
import app.util2.getThemeColor

class CustomCheckBox(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs) {

    /**
     * Every assignment redraws and invokes the listener, even when the value does not change.
     */
    var checked = false
        set(value) {
            field = value
            updateIcon()
            checkedChangeListener?.invoke(this, value)
        }

    /** The same state as [checked], under the name callers use. */
    @set:JvmName("setIsChecked")
    var isChecked: Boolean
        get() = checked
        set(value) {
            checked = value
        }

    private var checkedChangeListener: ((view: CustomCheckBox, isChecked: Boolean) -> Unit)? = null

    /**
     * The listener field is declared above, so it is still null here; the first draw notifies no
     * one.
     */
    init {
        updateIcon()
        setOnClickListener { checked = !checked }
    }

    fun updateIcon() {
        if (checked) {
            setImageResource(R.drawable.ic_check_box)
            setImageTintList(ColorStateList.valueOf(getThemeColor(context, R.attr.colorPrimary)))
        } else {
            imageTintList = null
            // The unchecked outline uses the dark variant only when the "theme" pref in "base_sp"
            // equals AppThemeMaterial. A missing pref counts as the Light theme.
            if (context.getSharedPreferences("base_sp", Context.MODE_PRIVATE)
                .getInt("theme", R.style.AppThemeMaterial_Light) == R.style.AppThemeMaterial
            ) {
                setImageResource(R.drawable.ic_check_box_outline_blank_dark);
            } else {
                setImageResource(R.drawable.ic_check_box_outline_blank);
            }
        }
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        if (state is Bundle) {
            // Assigning through the setter means a restore also fires any listener that is already
            // set.
            checked = state.getBoolean("Checked")
            super.onRestoreInstanceState(state.getParcelable("InstanceState"))
            return
        }
        super.onRestoreInstanceState(state)
    }

    override fun onSaveInstanceState(): Parcelable {
        val bundle = Bundle()
        // The keys "InstanceState" and "Checked" must match the ones read in
        // onRestoreInstanceState.
        bundle.putParcelable("InstanceState", super.onSaveInstanceState())
        bundle.putBoolean("Checked", checked)
        return bundle
    }

    fun setOnCheckedChangeListener(listener: ((view: CustomCheckBox, isChecked: Boolean) -> Unit)?) {
        checkedChangeListener = listener
    }
}
