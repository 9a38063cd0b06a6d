/*
 * DatabaseQuery that looks up a stored message row through the message DAO's getById, using the id
 * of the held AppMessage. It returns the row as a plain Object, so callers cast it.
 */
package app.im.conversation;

import com.obvovik.base.AppDatabase;

import app.db.DatabaseQuery;
import app.db.dao.MessageDaoImpl;
import d.a.d.message.AppMessage;

public final class LoadConversationByIdTask implements DatabaseQuery {
    private final AppMessage conversation;

    public LoadConversationByIdTask(AppMessage conversation) {
        this.conversation = conversation;
    }

    @Override
    public final Object query(AppDatabase database) {
        return ((MessageDaoImpl) database.messageDao()).getById(conversation.id);
    }
}
