/*
 * Callbacks that a download sheet's host implements; AdapterSheet calls onItemSelected with the
 * chosen item and its current list.
 */
package app.download2

import app.downloader.parse.ParseInfo

interface SelectionListener {
    fun onDataChanged(currentResults: ArrayList<ParseInfo>, activeList: List<ParseInfo>)
    fun onItemSelected(parseInfo: ParseInfo, activeList: List<ParseInfo>)
}
