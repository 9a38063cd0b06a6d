/*
 * DatabaseQuery that looks up one message row by the given id through the DAO's getById and
 * returns it as an Object.
 */
package app.im.conversation;

import com.obvovik.base.AppDatabase;

import app.db.DatabaseQuery;
import app.db.dao.MessageDaoImpl;

public final class QueryIdTask implements DatabaseQuery {
    private final String id;

    public QueryIdTask(String id) {
        this.id = id;
    }

    @Override
    public final Object query(AppDatabase database) {
        return ((MessageDaoImpl) database.messageDao()).getById(this.id);
    }
}
