package dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import com.synerix.android.adblock.data.AdRuleData

@Dao
interface AdRuleDao {
    /** A newer download of a rule file replaces its row. */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(data: AdRuleData)
}
