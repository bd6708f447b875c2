package web.model

import androidx.lifecycle.Observer

/** A change of home visibility recomputes the model's back/button state. */
class CanGoBackMapper(private val model: WebFragmentModel) : Observer<Boolean> {
    override fun onChanged(value: Boolean) {
        model.refreshButtonState()
    }
}
