/*
 * Callback for a tapped history entry, which receives its bound bean.
 */
package history.ui

import app.db.history.WebHistoryBean

interface ItemClickListener {
    fun onItemClick(item: WebHistoryBean)
}
