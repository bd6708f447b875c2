/*
 * Receives the value StorageChooserDialog passes when the user confirms.
 */
package dialog

interface SiteSelectionListener {
    fun onSiteSelected(site: String)
}
