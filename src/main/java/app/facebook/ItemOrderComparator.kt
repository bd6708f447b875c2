/*
 * Compares MediaData by order with the arguments swapped, reversing the order compareNullable
 * would give.
 */
package app.facebook

import app.media.fb.MediaData
import app.net.HttpResultHelper

class ItemOrderComparator : Comparator<MediaData> {
    override fun compare(a: MediaData, b: MediaData): Int {
        return HttpResultHelper.compareNullable(b.order, a.order)
    }
}
