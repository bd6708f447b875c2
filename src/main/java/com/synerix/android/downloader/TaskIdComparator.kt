package com.synerix.android.downloader

import com.synerix.android.downloader.db.task.NovaTask

// Orders tasks by descending task id
class TaskIdComparator: Comparator<NovaTask> {
    override fun compare(o1: NovaTask, o2: NovaTask): Int {
        // Arguments are swapped, so ids 3 and 9 sort as 9, then 3.
        return compareValues(o2.taskId, o1.taskId)
    }
}
