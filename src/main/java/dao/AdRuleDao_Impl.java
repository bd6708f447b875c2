/*
 * Room implementation of AdRuleDao: one insert adapter, built once and reused for every call,
 * writes each row inside its own transaction.
 */
package dao;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.synerix.android.adblock.data.AdRuleData;

public final class AdRuleDao_Impl implements AdRuleDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<AdRuleData> __insertionAdapterOfAdRuleData;

  public AdRuleDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAdRuleData = new EntityInsertionAdapter<AdRuleData>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // OR REPLACE on the name key removes any existing row with the same name before inserting,
        // so the newest download of a file wins.
        return "INSERT OR REPLACE INTO `ad_rule_data` (`name`,`storageUrl`,`version`) VALUES (?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final AdRuleData entity) {
        // Columns bind in the order of the query's placeholders: name, storageUrl, then version.
        statement.bindString(1, entity.getName());
        statement.bindString(2, entity.getStorageUrl());
        statement.bindLong(3, entity.getVersion());
      }
    };
  }

  @Override
  public void insert(final AdRuleData data) {
    __db.assertNotSuspendingTransaction();
    // If the insert throws, setTransactionSuccessful is skipped and endTransaction rolls the write
    // back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfAdRuleData.insert(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
