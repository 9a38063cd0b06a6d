/*
 * DatabaseQuery whose query inserts the held MessageEntity through the message DAO and returns
 * that insert call's result as an Object.
 */
package app.im.conversation;

import com.obvovik.base.AppDatabase;

import app.db.DatabaseQuery;
import app.db.dao.MessageDaoImpl;
import app.db.entity.MessageEntity;

public final class QueryByUniqueTask implements DatabaseQuery {
    private final MessageEntity unique;

    public QueryByUniqueTask(MessageEntity unique) {
        this.unique = unique;
    }

    @Override
    public final Object query(AppDatabase database) {
        return ((MessageDaoImpl) database.messageDao()).insert(this.unique);
    }
}
