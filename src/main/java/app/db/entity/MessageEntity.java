package app.db.entity;

/**
 * One row of the message table, as AppMessage.toDbModel fills it.
 */
public class MessageEntity {
    public String id;
    public int idType;
    public String vendorCid;
    public String localId;
    public long time;
    public long displayTime;
    public String senderUid;
    public String chatId;
    public String uid;
    public String payload;
    /** The payload format: 2, the one MessagePayload.toString writes (a message the IM converter makes new is in it). */
    public int payloadVersion = 2;
    public int type;
    public boolean mentionAll;
    public String mentionList;
    public boolean mentionMe;
    public int syncPoint;
    public boolean hidden;
    public boolean silent;
    public String text;
    public int readReceipt;
    public int status;
    public String attributes;
    /** Set by the IM converter; not stored: 2 for an IM user, direction 2 sent by me, 1 received, flag 1 for a vendor copy. */
    public int fromType;
    public int direction;
    public boolean hiddenInLastContent;
    public int flag;
}
