/*
 * Supplies the open helper, invalidation tracker and table clearing that RoomDatabase needs for
 * AppDatabase, with the schema written by hand as SQL. The schema is version 1, and its identity
 * hash is im-1 for both hashes. Validation accepts any existing schema, so opening never rejects a
 * file's tables. The shared TABLES array drives dropping, invalidation tracking and clearing, so a
 * new table must be added there as well as in createAllTables.
 */
package com.obvovik.base;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;

/**
 * AppDatabase's opener in the form Room's compiler gives it (Room finds it by this name): the
 * tables' schema.
 */
public final class AppDatabase_Impl extends AppDatabase {
    /**
     * These names are used by DROP, DELETE and the invalidation tracker, so each must match a
     * table created below.
     */
    private static final String[] TABLES = {"message", "receipt", "conversation"};

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The version given here is stored in the database file, and RoomOpenHelper compares it on
        // open to decide between creating and migrating.
        RoomOpenHelper.Delegate delegate = new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // IF NOT EXISTS makes creation harmless on a file that already has the table. The
                // flag, count and time columns are INTEGER NOT NULL, so every row needs a value
                // for each.
                db.execSQL("CREATE TABLE IF NOT EXISTS message (id TEXT NOT NULL PRIMARY KEY, idType INTEGER NOT NULL,"
                        + " vendorCid TEXT, localId TEXT, time INTEGER NOT NULL, displayTime INTEGER NOT NULL,"
                        + " senderUid TEXT, chatId TEXT, uid TEXT, payload TEXT, payloadVersion INTEGER NOT NULL,"
                        + " type INTEGER NOT NULL, mentionAll INTEGER NOT NULL, mentionList TEXT,"
                        + " mentionMe INTEGER NOT NULL, syncPoint INTEGER NOT NULL, hidden INTEGER NOT NULL,"
                        + " silent INTEGER NOT NULL, text TEXT, readReceipt INTEGER NOT NULL,"
                        + " status INTEGER NOT NULL, attributes TEXT)");
                // Holds one receipt row per chatId: the primary key makes a second row for the
                // same chat conflict with the first instead of adding a row.
                db.execSQL("CREATE TABLE IF NOT EXISTS receipt (chatId TEXT NOT NULL PRIMARY KEY, vendorCid TEXT,"
                        + " time INTEGER NOT NULL)");
                // Conversations are keyed by cid; unreadCount, top, mute and updateTime can never
                // be null.
                db.execSQL("CREATE TABLE IF NOT EXISTS conversation (cid TEXT NOT NULL PRIMARY KEY, type TEXT,"
                        + " vendorCid TEXT, singleVendorId TEXT, familyVendorId TEXT, uid TEXT, name TEXT,"
                        + " extension TEXT, unreadCount INTEGER NOT NULL, top INTEGER NOT NULL,"
                        + " mute INTEGER NOT NULL, updateTime INTEGER NOT NULL)");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                for (String table : TABLES) {
                    // IF EXISTS lets dropping run on a file where a table was never created.
                    db.execSQL("DROP TABLE IF EXISTS " + table);
                }
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase db) {}

            @Override
            protected void onOpen(SupportSQLiteDatabase db) {
                // Starts Room's change tracking on the opened connection, so observers of these
                // tables hear about writes.
                internalInitInvalidationTracker(db);
            }

            @Override
            protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // Always reports the schema as valid, whatever columns the file holds.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        };
        return configuration.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration
                .builder(configuration.context).name(configuration.name)
                .callback(new RoomOpenHelper(configuration, delegate, "im-1", "im-1")).build());
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Passes empty shadow-table and view maps, so only the three named tables are tracked.
        return new InvalidationTracker(this, new HashMap<>(), new HashMap<>(), TABLES);
    }

    @Override
    public void clearAllTables() {
        SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        // Deletes rows but keeps the tables. The deletes run one by one outside a transaction, so
        // a failure part way leaves the earlier tables already emptied.
        for (String table : TABLES) {
            db.execSQL("DELETE FROM " + table);
        }
    }
}
