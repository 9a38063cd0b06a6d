/*
 * Tracks, per chat id, the newest receipt time seen, and uses it when a sent message comes back.
 * saveMessage marks the message read when its time is not past that mark, stores it, then hands it
 * to the callback. updateTimestamps raises the marks from a batch of receipts and writes each
 * receipt as a row through the message DAO's shared receipt statement. All map reads and writes
 * and all callbacks run under one lock, so a receipt batch and a message save never interleave.
 */
package app.im.conversation;

import com.uc.webview.export.internal.utility.a_2;

import app.db.dao.MessageDaoImpl;
import d.a.d.message.AppMessage;
import d.a.d.message.AppMessageReceipt;

import e1.a.a.a.k.c;

import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 负责消息同步的状态跟踪器，用于记录和管理每个会话的最新同步时间戳。
 */
public class ConversationSyncer {
    public static final ConversationSyncer INSTANCE = new ConversationSyncer();

    // 存储不同chatId对应的最新同步时间戳，ConcurrentHashMap保证线程安全
    public final ConcurrentHashMap<String, Long> latestTimestamps = new ConcurrentHashMap<>();
    public final Object lock = new Object();

    public void clearTimestamps() {
        synchronized (lock) {
            latestTimestamps.clear();
        }
    }

    public void notifyResult(AppMessage original, AppMessage response,
                              c<AppMessage, AppMessage> inner) {
        a_2.b();

        synchronized (lock) {
            if (inner != null) {
                inner.a(original, response);
            }
        }
    }

    /**
     * A chat with no recorded time is never up to date. With a mark of 100, a message at 90 or 100
     * is up to date and one at 120 is not.
     */
    public boolean isUpToDate(String chatToken, long messageTimestamp) {
        synchronized (lock) {
            Long synchronizedTimestamp = latestTimestamps.get(chatToken);
            return synchronizedTimestamp != null && synchronizedTimestamp >= messageTimestamp;
        }
    }

    public void saveMessage(AppMessage original, AppMessage entity,
                             c<AppMessage, AppMessage> inner) {
        a_2.b();

        String chatToken = entity.chatToken.getChatId();
        synchronized (lock) {
            // 更新消息的阅读状态，如果它的时间戳小于等于最后同步的时间戳
            if (isUpToDate(chatToken, entity.time)) {
                entity.readReceipt = 2;
            }
            // 保存消息到数据库中
            a_2.a(database -> {
                ((MessageDaoImpl) database.messageDao()).insert(entity.toDbModel());
            });
            // 如果有外部回调，执行回调函数
            if (inner != null) {
                inner.a(original, entity);
            }
        }
    }

    /** A sent chat-room message: not stored, only handed to the callback. */
    public static void syncRoomMessage(AppMessage original, AppMessage response, c<AppMessage, AppMessage> inner) {
        INSTANCE.notifyResult(original, response, inner);
    }

    /** A sent direct message: the sent copy is stored, then handed to the callback. */
    public static void syncMessage(AppMessage original, AppMessage response, c<AppMessage, AppMessage> inner) {
        INSTANCE.saveMessage(original, response, inner);
    }

    /**
     * The arguments are forwarded unchecked, so the callback and the list must really hold String,
     * Long and AppMessageReceipt values.
     */
    public void syncTimestamps(String vendorCid, c inner, List value) {
        updateTimestamps(vendorCid, inner, value);
    }

    public final void updateTimestamps(String vendorCid, c<String, Long> inner,
                                  List<AppMessageReceipt> timestamps) {
        synchronized (lock) {
            for (AppMessageReceipt item : timestamps) {
                // 更新ConversationSyncer中的时间戳
                // 获取物品的聊天ID和时间戳
                String chatId = item.chatId;
                long time = item.time;
                // 获取当前聊天ID对应的同步时间戳
                Long synchronizedTime = latestTimestamps.get(chatId);
                // 如果当前同步时间戳为空或者小于要更新的时间戳，则更新同步时间戳为要更新的时间戳
                if (synchronizedTime == null || synchronizedTime < time) {
                    latestTimestamps.put(chatId, time);
                }

                // 调用回调函数，将处理后的时间戳传递给回调函数进行进一步处理
                inner.a(item.chatId, item.time);

                // 保存时间戳
                String chatToken = item.chatId;
                long timestamp = item.time;

                // 将时间戳保存到数据库
                a_2.a(vendorCid, database -> {
                    MessageDaoImpl dao = (MessageDaoImpl) database.messageDao();
                    dao.db.assertNotSuspendingTransaction();
                    SupportSQLiteStatement statement = dao.receiptStatement.acquire();
                    if (chatToken == null) {
                        statement.bindNull(1);
                    } else {
                        statement.bindString(1, chatToken);
                    }
                    if (vendorCid == null) {
                        statement.bindNull(2);
                    } else {
                        statement.bindString(2, vendorCid);
                    }
                    statement.bindLong(3, timestamp);
                    // The insert runs in its own transaction. The finally block ends it and
                    // returns the statement to the shared statement even when the insert throws.
                    dao.db.beginTransaction();
                    try {
                        statement.executeInsert();
                        dao.db.setTransactionSuccessful();
                    } finally {
                        dao.db.endTransaction();
                        // 归还共享语句
                        SharedSQLiteStatement sharedStatement = dao.receiptStatement;
                        sharedStatement.release(statement);
                    }
                });
            }
        }
    }
}
