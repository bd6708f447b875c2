/*
 * Room data access for stored browser tabs, with single and bulk writes and one full-table read.
 */
package free.video.downloader.converter.music.data.db

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import free.video.downloader.converter.music.data.LabelData

/** Browser tabs (labels) in the `label_bean` table. */
@Dao
interface LabelBeanDao {
    /**
     * A clashing primary key replaces the stored tab instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(info: LabelData)

    @Update
    fun update(info: LabelData)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(mediaDataList: List<LabelData>)

    @Delete
    fun delete(info: LabelData)

    /**
     * Deletes every tab in the set, matched by primary key.
     */
    @Delete
    fun delete(list: HashSet<LabelData>)

    /** Newest first. */
    @Query("SELECT * from label_bean order by createTime desc")
    fun getAll(): List<LabelData>
}
