/*
 * Compares items in one of two modes, depending on kind. Kind 0 sorts ParseInfo largest first by
 * combined size, then duration, then the number before "p" in quality, then creation time, with
 * nulls last. Any other kind sorts TableInfo.Column entries by name.
 */
package app.favorite

import androidx.room.util.TableInfo
import app.downloader.parse.ParseInfo
import app.util3.EventAgent

// kind 为 0 时比较解析结果，否则按列名比较表结构列
class ResolutionComparator(@JvmField val kind: Int) : Comparator<Any?> {

    override fun compare(first: Any?, second: Any?): Int {
        return when (kind) {
            0 -> {
                val o1 = first as ParseInfo?
                val o2 = second as ParseInfo?
                if ((o1 == null) && (o2 == null)) {
                    0
                } else if (o1 == null) {
                    1
                } else if (o2 == null) {
                    -1
                } else {
                    // As in the other comparators here, each key computes o2 minus o1, so a
                    // positive result places o2 ahead.
                    val size = o1.combinedSize
                    if ((o2.combinedSize - size) > 0L) {
                        return 1
                    }
                    if ((o2.combinedSize - size) < 0L) {
                        return -1
                    }
                    val duration = o1.duration
                    if ((o2.duration - duration) > 0f) {
                        return 1
                    }
                    if ((o2.duration - duration) < 0f) {
                        return -1
                    }
                    // A null quality becomes "0p", which ranks below any positive resolution.
                    var quality1 = o1.quality ?: "0p"
                    var quality2 = o2.quality ?: "0p"
                    try {
                        // For example, "1080p" splits to ["1080", ""] and parses as 1080. Against
                        // "720p" the difference is 360, so this returns 1 and the 1080 item sorts
                        // first.
                        var programs = quality1.split("p")
                        var numStart = programs[0] as String
                        var value1 = Integer.parseInt(numStart);
                        programs = quality2.split("p")
                        numStart = programs[0] as String
                        var value2 = Integer.parseInt(numStart)

                        if ((value2 - value1) > 0) {
                            return 1
                        }
                        if ((value2 - value1) < 0) {
                            return -1
                        }
                    } catch (e: Exception) {
                        // A quality without a leading number makes parseInt throw; the error is
                        // recorded and the comparison falls through to createTime.
                        EventAgent.recordError(e.cause, null)
                    }
                    val createTime = o1.createTime
                    if ((o2.createTime - createTime) > 0L) {
                        return 1
                    }
                    if ((o2.createTime - createTime) < 0L) {
                        return -1
                    }
                    0
                }
            }
            else -> compareValues((first as TableInfo.Column).name, (second as TableInfo.Column).name)
        }
    }
}
