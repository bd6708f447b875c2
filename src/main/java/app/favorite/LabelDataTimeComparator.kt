/*
 * Orders LabelData ascending by operateTime, and treats a null on either side as equal to the
 * other item.
 */
package app.favorite

import free.video.downloader.converter.music.data.LabelData

class LabelDataTimeComparator : Comparator<LabelData> {

    override fun compare(o1: LabelData?, o2: LabelData?): Int {
        if (o1 != null && o2 != null) {
            return o1.operateTime.compareTo(o2.operateTime)
        }
        return 0
    }
}
