package status.savedb

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy

/**
 * Records of saved statuses; a second record for the same file name is ignored.
 */
@Dao
interface SaveRecordDao {

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insert(saveRecord: StatusSaveRecord)
}
