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
    public int payloadVersion;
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
}
