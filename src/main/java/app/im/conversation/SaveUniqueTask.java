/*
 * DatabaseAction that inserts the held MessageEntity through the message DAO, with no conversion
 * and no result returned.
 */
package app.im.conversation;

import com.obvovik.base.AppDatabase;

import app.db.DatabaseAction;
import app.db.dao.MessageDaoImpl;
import app.db.entity.MessageEntity;

public final class SaveUniqueTask implements DatabaseAction {
    private final MessageEntity unique;

    public SaveUniqueTask(MessageEntity unique) {
        this.unique = unique;
    }

    @Override
    public final void execute(AppDatabase database) {
        ((MessageDaoImpl) database.messageDao()).insert(unique);
    }
}
