/*
 * Maps MessageEntity objects to and from rows of the message table. insert turns each field into a
 * column value and writes the row, replacing on conflict, while query runs any SELECT with bound
 * arguments and reads every column back by name into a new entity. getById, findByUuid and
 * queryByChatId are thin SQL wrappers over query, and insertAll repeats insert. The constructor
 * also prepares a shared INSERT OR REPLACE statement for the receipt table, whose SQL comes from
 * createQuery.
 */
package app.db.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.room.SharedSQLiteStatement;

import com.obvovik.base.AppDatabase;

import app.db.entity.MessageEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The message table's reads and writes, and the shared statement that stores read receipts.
 */
public class MessageDaoImpl implements MessageDao {
    public final AppDatabase db;
    /**
     * Room compiles createQuery's SQL when the statement is acquired and reuses it. The values
     * bind as chatId, vendorCid and time, in that order.
     */
    public final SharedSQLiteStatement receiptStatement;

    public MessageDaoImpl(AppDatabase db) {
        this.db = db;
        this.receiptStatement = new SharedSQLiteStatement(db) {
            @Override
            public String createQuery() {
                // OR REPLACE makes a receipt that clashes on the table's unique or primary key
                // overwrite the stored row instead of failing.
                return "INSERT OR REPLACE INTO receipt (chatId, vendorCid, time) VALUES (?, ?, ?)";
            }
        };
    }

    public long insert(MessageEntity entity) {
        // Every column is written here. A column added to MessageEntity must be added both here
        // and in query, or it is dropped on write or never read back.
        ContentValues values = new ContentValues();
        values.put("id", entity.id);
        values.put("idType", entity.idType);
        values.put("vendorCid", entity.vendorCid);
        values.put("localId", entity.localId);
        values.put("time", entity.time);
        values.put("displayTime", entity.displayTime);
        values.put("senderUid", entity.senderUid);
        values.put("chatId", entity.chatId);
        values.put("uid", entity.uid);
        values.put("payload", entity.payload);
        values.put("payloadVersion", entity.payloadVersion);
        values.put("type", entity.type);
        values.put("mentionAll", entity.mentionAll);
        values.put("mentionList", entity.mentionList);
        values.put("mentionMe", entity.mentionMe);
        values.put("syncPoint", entity.syncPoint);
        values.put("hidden", entity.hidden);
        values.put("silent", entity.silent);
        values.put("text", entity.text);
        values.put("readReceipt", entity.readReceipt);
        values.put("status", entity.status);
        values.put("attributes", entity.attributes);
        // CONFLICT_REPLACE deletes a clashing row and inserts this one, so storing a message again
        // updates it. The returned row id is -1 if the insert fails.
        return db.getOpenHelper().getWritableDatabase()
                .insert("message", SQLiteDatabase.CONFLICT_REPLACE, values);
    }

    /** Deletes the messages of one chat. */
    public void clear(String chatId) {
        // Removes every row whose chatId matches; with no matching rows, nothing changes.
        db.getOpenHelper().getWritableDatabase().delete("message", "chatId = ?", new Object[]{chatId});
    }

    /** Stores each message; the row ids in the same order. */
    public List<Long> insertAll(List<MessageEntity> entities) {
        // Each insert runs on its own, so if one throws, the rows written before it stay. An empty
        // list gives an empty result, and a message listed twice is written twice, the second
        // replacing the first.
        List<Long> ids = new ArrayList<>();
        for (MessageEntity entity : entities) {
            ids.add(insert(entity));
        }
        return ids;
    }

    @Override
    public MessageEntity findByUuid(String uuid) {
        // Matches on the id column, the same lookup getById does.
        return getById(uuid);
    }

    public MessageEntity getById(String id) {
        List<MessageEntity> rows = query("SELECT * FROM message WHERE id = ?", id);
        // No row gives null; if several rows share the id, the first one the cursor returns is
        // used.
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** The newest pageSize messages of one chat, newest first. */
    public List<MessageEntity> queryByChatId(String chatId, int pageSize) {
        // Ties in displayTime fall back to id, so the order stays stable across calls. For
        // example, with pageSize 20 and 50 stored messages, the 20 with the highest displayTime
        // come back. SQLite treats a negative LIMIT as no limit.
        return query("SELECT * FROM message WHERE chatId = ? ORDER BY displayTime DESC, id DESC LIMIT ?",
                chatId, pageSize);
    }

    /**
     * Reads each row into a new MessageEntity. The SQL must select every column read below, or
     * getColumnIndexOrThrow throws IllegalArgumentException.
     */
    public List<MessageEntity> query(String sql, Object... args) {
        List<MessageEntity> rows = new ArrayList<>();
        // try-with-resources closes the cursor even when a column lookup throws.
        try (Cursor c = db.query(sql, args)) {
            while (c.moveToNext()) {
                MessageEntity e = new MessageEntity();
                // Columns are found by name, not position, so the column order of SELECT * doesn't
                // matter.
                e.id = c.getString(c.getColumnIndexOrThrow("id"));
                e.idType = c.getInt(c.getColumnIndexOrThrow("idType"));
                e.vendorCid = c.getString(c.getColumnIndexOrThrow("vendorCid"));
                e.localId = c.getString(c.getColumnIndexOrThrow("localId"));
                e.time = c.getLong(c.getColumnIndexOrThrow("time"));
                e.displayTime = c.getLong(c.getColumnIndexOrThrow("displayTime"));
                e.senderUid = c.getString(c.getColumnIndexOrThrow("senderUid"));
                e.chatId = c.getString(c.getColumnIndexOrThrow("chatId"));
                e.uid = c.getString(c.getColumnIndexOrThrow("uid"));
                e.payload = c.getString(c.getColumnIndexOrThrow("payload"));
                e.payloadVersion = c.getInt(c.getColumnIndexOrThrow("payloadVersion"));
                e.type = c.getInt(c.getColumnIndexOrThrow("type"));
                // Booleans are stored as integers, so any non-zero value reads back as true.
                e.mentionAll = c.getInt(c.getColumnIndexOrThrow("mentionAll")) != 0;
                e.mentionList = c.getString(c.getColumnIndexOrThrow("mentionList"));
                e.mentionMe = c.getInt(c.getColumnIndexOrThrow("mentionMe")) != 0;
                e.syncPoint = c.getInt(c.getColumnIndexOrThrow("syncPoint"));
                e.hidden = c.getInt(c.getColumnIndexOrThrow("hidden")) != 0;
                e.silent = c.getInt(c.getColumnIndexOrThrow("silent")) != 0;
                e.text = c.getString(c.getColumnIndexOrThrow("text"));
                e.readReceipt = c.getInt(c.getColumnIndexOrThrow("readReceipt"));
                e.status = c.getInt(c.getColumnIndexOrThrow("status"));
                e.attributes = c.getString(c.getColumnIndexOrThrow("attributes"));
                rows.add(e);
            }
        }
        return rows;
    }
}
