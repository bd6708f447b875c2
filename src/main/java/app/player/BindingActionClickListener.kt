package app.player

import android.view.View
import app.databinding.CheckBoxRowBinding

/** The text beside a check box row's box: tapping it toggles the box. */
class BindingActionClickListener(val binding: CheckBoxRowBinding, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        binding.checkBox.checked = !binding.checkBox.checked
    }
}
