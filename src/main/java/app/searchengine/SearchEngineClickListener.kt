/*
 * Makes the tapped engine the only selected one. An engine that is already selected is ignored;
 * otherwise the walk sets its flag, clears any other set flag and notifies each changed row.
 */
package app.searchengine

import android.view.View

class SearchEngineClickListener(
    val engine: SearchEngineBean,
    val adapter: SearchEngineAdapter
) : (View) -> Unit {
    override operator fun invoke(view: View) {
        if (engine.isSelected) {
            return
        }

        adapter.engines.value.forEachIndexed { index, item ->
            when {
                // Data-class equality compares all three fields, isSelected included.
                item == engine -> {
                    if (!item.isSelected) {
                        item.isSelected = true
                        adapter.notifyItemChanged(index, Unit)
                    }
                }

                item.isSelected -> {
                    item.isSelected = false
                    adapter.notifyItemChanged(index, Unit)
                }
            }
        }
    }
}
