/*
 * DatabaseQuery that passes a chat id and pageSize to the message DAO's queryByChatId.
 * ConversationPager uses it for the first page while no cursor is set.
 */
package app.im.conversation;

import com.obvovik.base.AppDatabase;

import app.db.DatabaseQuery;
import app.db.dao.MessageDaoImpl;

public final class QueryByPageTask implements DatabaseQuery {
    private final String chatId;
    private final int pageSize;

    public QueryByPageTask(String chatId, int pageSize) {
        this.chatId = chatId;
        this.pageSize = pageSize;
    }

    @Override
    public final Object query(AppDatabase database) {
        return ((MessageDaoImpl) database.messageDao()).queryByChatId(this.chatId, this.pageSize);
    }
}
