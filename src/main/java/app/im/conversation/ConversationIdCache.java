/*
 * Keeps thread-safe in-memory lookups between a conversation's cid, its vendor cid and a
 * VendorConversationUnique. cacheConversation is the only writer here. It reads cid and vendorCid
 * from the given entity, but builds the unique key from the copy ConversationManager holds for
 * that cid, so a conversation the manager doesn't know gets no unique entries. The getters only
 * read, and this class never removes entries.
 */
package app.im.conversation;

import android.text.TextUtils;

import app.db.entity.ConversationEntity;
import app.im.message.vendor.NimConversationId;
import app.im.message.vendor.VendorConversationUnique;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 用于记录和映射mId、VendorCid与Map之间的关系
 */
public class ConversationIdCache {
    /**
     * instance and INSTANCE are the same object, so either name reaches the same maps.
     */
    public static final ConversationIdCache INSTANCE = new ConversationIdCache();
    public static final ConversationIdCache instance = INSTANCE;

    // 第三方会话 id ->  mId
    public final Map<String, String> cidToVendorCid = new ConcurrentHashMap<>();
    public final Map<VendorConversationUnique, String> uniqueToCid = new ConcurrentHashMap<>();
    public final Map<String, VendorConversationUnique> cidToUnique = new ConcurrentHashMap<>();

    public void cacheConversation(ConversationEntity conversation) {
        String cid = conversation.cid;
        if (TextUtils.isEmpty(cid)) {
            return;
        }

        VendorConversationUnique vendorConversationUnique = null;
        String vendorCid = conversation.vendorCid;
        if (!TextUtils.isEmpty(vendorCid)) {
            // The key is the vendor cid and the value is the cid.
            cidToVendorCid.put(vendorCid, cid);
        }

        // 根据会话类型选取对应的第三方 id
        ConversationEntity stored = ConversationManager.INSTANCE.getConversation(cid);
        // Only FAMILY and SINGLE supply a vendor id; any other type passes an empty string, for
        // which fromTypeName returns null and nothing is stored.
        if (stored != null) {
            vendorConversationUnique = NimConversationId.fromTypeName(
                    "FAMILY".equals(stored.type) ? stored.familyVendorId
                            : "SINGLE".equals(stored.type) ? stored.singleVendorId : "",
                    stored.type);
        }

        if (vendorConversationUnique != null) {
            uniqueToCid.put(vendorConversationUnique, cid);
            cidToUnique.put(cid, vendorConversationUnique);
        }
    }

    public VendorConversationUnique getUniqueByCid(String cid) {
        return cidToUnique.get(cid);
    }


    public String getVendorCidByCid(String cid) {
        return cidToVendorCid.get(cid);
    }

    public String getCidByUnique(VendorConversationUnique vendorConversationUnique) {
        return uniqueToCid.get(vendorConversationUnique);
    }
}
