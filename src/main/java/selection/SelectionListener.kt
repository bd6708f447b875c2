package selection

/**
 * Told by a selectable task list when a row's check state changes, so the screen can recount its
 * selection.
 */
interface SelectionListener {
    fun onSelectionChanged()
}
