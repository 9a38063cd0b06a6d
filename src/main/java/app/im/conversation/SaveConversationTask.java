/*
 * DatabaseAction that converts the held AppMessage with toDbModel and inserts the result. The
 * conversion happens when execute runs, so it picks up changes made to the message before then.
 */
package app.im.conversation;

import com.obvovik.base.AppDatabase;

import app.db.DatabaseAction;
import app.db.dao.MessageDaoImpl;
import d.a.d.message.AppMessage;

public final class SaveConversationTask implements DatabaseAction {
    private final AppMessage conversation;

    public SaveConversationTask(AppMessage conversation) {
        this.conversation = conversation;
    }

    @Override
    public final void execute(AppDatabase database) {
        ((MessageDaoImpl) database.messageDao()).insert(conversation.toDbModel());
    }
}
