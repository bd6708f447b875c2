/*
 * Wires MediaInfoDatabase's abstract DAO getters to concrete DAO classes. It creates each DAO on
 * first use and reuses it for the life of the database object. The same three table names appear
 * in the clear call and the invalidation tracker, so a new table must be added to both. Schema
 * creation and opening are handed to MediaInfoOpenDelegate.
 */
package com.zalsabex.android.mediaprovider.db

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import app.db.history.DeleteWebHistoryDao
import app.db.history.DeleteWebHistoryDaoImpl
import app.db.history.MediaInfoOpenDelegate
import app.db.history.SearchRecordDao
import app.db.history.SearchRecordDaoImpl
import app.db.history.WebHistoryDao
import app.db.history.WebHistoryDaoImpl
import kotlin.reflect.KClass

@Suppress("unused")
class MediaInfoDatabase_Impl : MediaInfoDatabase() {
    /**
     * Lazy creation builds each DAO once per database instance, so repeated getter calls return
     * the same object.
     */
    private val webHistoryDaoLazy: Lazy<WebHistoryDao> = lazy {
        WebHistoryDaoImpl(this)
    }

    private val searchRecordDaoLazy: Lazy<SearchRecordDao> = lazy {
        SearchRecordDaoImpl(this)
    }

    private val deleteWebHistoryDaoLazy: Lazy<DeleteWebHistoryDao> = lazy {
        DeleteWebHistoryDaoImpl(this)
    }

    /**
     * No auto-migrations are produced; all schema steps come from the manual migrations added in
     * Provider.
     */
    override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>,
            AutoMigrationSpec>): List<Migration> = mutableListOf()

    override fun createOpenDelegate(): RoomOpenDelegate {
        return MediaInfoOpenDelegate(this)
    }

    override fun clearAllTables() {
        // Only the listed tables are emptied; a table left out of this list keeps its rows.
        performClear(false, "web_history", "search_record", "delete_web_history")
    }

    /**
     * Observers are notified only for the tables named here.
     */
    override fun createInvalidationTracker(): InvalidationTracker =
        InvalidationTracker(this, mutableMapOf(), mutableMapOf(), "web_history", "search_record",
                "delete_web_history")

    /**
     * An empty list for each DAO means none of them requires a type converter.
     */
    override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
        val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
        _typeConvertersMap.put(WebHistoryDao::class, emptyList())
        _typeConvertersMap.put(SearchRecordDao::class, emptyList())
        _typeConvertersMap.put(DeleteWebHistoryDao::class, emptyList())
        return _typeConvertersMap
    }

    override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
        val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
        return _autoMigrationSpecsSet
    }

    override fun webHistoryDao(): WebHistoryDao = webHistoryDaoLazy.value

    override fun searchRecordDao(): SearchRecordDao = searchRecordDaoLazy.value

    override fun deleteWebHistoryDao(): DeleteWebHistoryDao = deleteWebHistoryDaoLazy.value

    internal companion object {
        internal const val version: Int = 0
    }
}
