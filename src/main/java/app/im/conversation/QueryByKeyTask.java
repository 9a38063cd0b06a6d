/*
 * DatabaseQuery that looks up one message row by the given key through the DAO's getById and
 * returns it as an Object.
 */
package app.im.conversation;

import com.obvovik.base.AppDatabase;

import app.db.DatabaseQuery;
import app.db.dao.MessageDaoImpl;

public final class QueryByKeyTask implements DatabaseQuery {
    private final String key;

    public QueryByKeyTask(String key) {
        this.key = key;
    }

    @Override
    public final Object query(AppDatabase database) {
        return ((MessageDaoImpl) database.messageDao()).getById(this.key);
    }
}
