/*
 * A concrete Room database over the single save_record table. It supplies the invalidation
 * tracker, the clear routine and the open delegate that Room uses, and it hands out one lazily
 * built SaveRecordDaoImpl. It declares no views, type converters or auto-migrations.
 */
package free.video.downloader.converter.music.linkparse.whatsapp.entity

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import kotlin.reflect.KClass
import status.savedb.SaveRecordDao
import status.savedb.SaveRecordDaoImpl
import status.savedb.WaDatabaseOpenDelegate

class WaDatabase_Impl : WaDatabase() {
    /**
     * The DAO is built on the first dao() call and reused after that. The default lazy mode is
     * synchronized, so concurrent callers share one instance.
     */
    private val daoLazy: Lazy<SaveRecordDao> = lazy { SaveRecordDaoImpl(this) }

    override fun createInvalidationTracker(): InvalidationTracker {
        val shadowTablesMap: MutableMap<String, String> = LinkedHashMap()
        val viewTables: MutableMap<String, Set<String>> = LinkedHashMap()
        // Only save_record is watched for changes, and the empty maps mean there are no shadow
        // tables or views.
        return InvalidationTracker(this, shadowTablesMap, viewTables, "save_record")
    }

    override fun clearAllTables() {
        // The false flag tells Room there are no foreign keys to handle while it deletes every
        // row.
        performClear(false, "save_record")
    }

    override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
        val map = mutableMapOf<KClass<*>, List<KClass<*>>>()
        // The DAO is registered with an empty list of converters.
        map[SaveRecordDao::class] = emptyList()
        return map
    }

    public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
        return mutableSetOf()
    }

    override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
        return ArrayList()
    }

    protected override fun createOpenDelegate(): RoomOpenDelegate {
        return WaDatabaseOpenDelegate(this)
    }

    override fun dao(): SaveRecordDao {
        val lazyDao = daoLazy
        return lazyDao.value
    }
}
