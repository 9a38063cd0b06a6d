/*
 * Keeps one Room database per user id, opened on first request and cached for the rest of the
 * process. getInstance picks the signed-in user's database. Each database creates one message DAO
 * on first use and keeps it.
 */
package com.obvovik.base;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.uc.webview.export.internal.utility.a_2;

import app.base.user.UserData;
import app.db.dao.MessageDaoImpl;

import java.util.HashMap;
import java.util.Map;

/**
 * Each user's local IM database: messages, read receipts and conversations. AppDatabase_Impl
 * opens it.
 */
public abstract class AppDatabase extends RoomDatabase {
    private static final Map<String, AppDatabase> byUser = new HashMap<>();
    private MessageDaoImpl messageDao;

    /**
     * Synchronized, so two threads asking for the same uid share one instance. A null uid is a
     * valid key here and gives the file name im_null.db.
     */
    public static synchronized AppDatabase forUser(String uid) {
        AppDatabase database = byUser.get(uid);
        if (database == null) {
            // allowMainThreadQueries lets callers query on the UI thread without Room throwing.
            database = Room.databaseBuilder(a_2.c(), AppDatabase.class, "im_" + uid + ".db")
                    .allowMainThreadQueries().build();
            byUser.put(uid, database);
        }
        return database;
    }

    /** The signed-in user's database. */
    public static AppDatabase getInstance() {
        return forUser(UserData.getInstance().uid);
    }

    public synchronized MessageDaoImpl messageDao() {
        if (messageDao == null) {
            messageDao = new MessageDaoImpl(this);
        }
        return messageDao;
    }
}
