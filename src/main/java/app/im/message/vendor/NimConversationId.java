/*
 * Builds NIM conversation keys from either an app type name or an SDK SessionTypeEnum, and returns
 * null when the vendor cid is empty.
 */
package app.im.message.vendor;

import android.text.TextUtils;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

public class NimConversationId extends VendorConversationUnique {

    public final SessionTypeEnum sessionType;

    public NimConversationId(String vendorCid, String vendorType,
                             SessionTypeEnum sessionType) {
        // The parent's second parameter is vendorType, so every instance gets vendorType "nim" and
        // the app type name lands in conversationType.
        super(vendorCid, "nim", vendorType);
        this.sessionType = sessionType;
    }

    public static NimConversationId fromTypeName(String vendorCid, String typeName) {
        SessionTypeEnum sessionType;
        // FAMILY and GROUP both map to Team, and unknown names map to None. fromSessionType maps
        // Team back to GROUP, so a FAMILY id does not round-trip.
        if (typeName.equals("SINGLE")) {
            sessionType = SessionTypeEnum.P2P;
        } else if (typeName.equals("GROUP") || typeName.equals("FAMILY")) {
            sessionType = SessionTypeEnum.Team;
        } else if (typeName.equals("CHATROOM")) {
            sessionType = SessionTypeEnum.ChatRoom;
        } else {
            sessionType = SessionTypeEnum.None;
        }

        if (TextUtils.isEmpty(vendorCid)) {
            return null;
        }

        return new NimConversationId(vendorCid, typeName, sessionType);
    }

    public static NimConversationId fromSessionType(String vendorCid, SessionTypeEnum sessionType) {
        String vendorType;
        if (sessionType == SessionTypeEnum.P2P) {
            vendorType = "SINGLE";
        } else if (sessionType == SessionTypeEnum.Team) {
            vendorType = "GROUP";
        } else if (sessionType == SessionTypeEnum.ChatRoom) {
            vendorType = "CHATROOM";
        } else {
            vendorType = "UNKNOWN";
        }

        // The type is worked out before this check, but an empty cid still yields null.
        if (TextUtils.isEmpty(vendorCid)) {
            return null;
        }

        return new NimConversationId(vendorCid, vendorType, sessionType);
    }
}
