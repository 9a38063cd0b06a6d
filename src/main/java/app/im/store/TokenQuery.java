/*
 * Database query that returns what the MessageDao finds for the uuid given at construction;
 * convertMessage casts that result to MessageEntity.
 */
package app.im.store;

import com.obvovik.base.AppDatabase;

import app.db.DatabaseQuery;
import app.db.dao.MessageDao;

public final class TokenQuery implements DatabaseQuery {
    private final String uuid;

    public TokenQuery(final String uuid) {
        this.uuid = uuid;
    }

    @Override public final Object query(final AppDatabase db) {
        return ((MessageDao) db.messageDao()).findByUuid(this.uuid);
    }
}
