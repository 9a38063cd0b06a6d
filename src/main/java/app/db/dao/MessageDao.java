package app.db.dao;

import app.db.entity.MessageEntity;

/**
 * The message table as the IM store reads it.
 */
public interface MessageDao {
    /** The stored message with the vendor's message id, or null. */
    MessageEntity findByUuid(String uuid);
}
