package web.model

import androidx.lifecycle.Observer

/** Mirrors the back-enabled state into the model's hasDownloads. */
class HasDownloadsMapper(private val model: WebFragmentModel) : Observer<Boolean> {
    override fun onChanged(value: Boolean) {
        model.hasDownloads.value = value
    }
}
