/*
 * Identifies a conversation on the vendor side by vendor cid, vendor type and conversation type,
 * and serves as a hash map key, as in ConversationIdCache.
 */
package app.im.message.vendor;

import in.srain.cube.request.JsonData;

import java.util.Objects;

public class VendorConversationUnique {
    public final String vendorCid;
    public final String vendorType;
    public final String conversationType;

    public VendorConversationUnique(JsonData data) {
        this.vendorCid = data.optString("vendorCid");
        this.vendorType = data.optString("vendorType");
        this.conversationType = data.optString("conversationType");
    }

    public VendorConversationUnique(String vendorCid, String vendorType,
                                    String conversationType) {
        this.vendorCid = vendorCid;
        this.vendorType = vendorType;
        this.conversationType = conversationType;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (!(obj instanceof VendorConversationUnique)) {
            return false;
        }

        VendorConversationUnique that = (VendorConversationUnique) obj;
        // conversationType is ignored. For NimConversationId, whose vendorType is always "nim",
        // two ids with the same cid but different types are therefore equal.
        return this.vendorCid.equals(that.vendorCid) && this.vendorType.equals(that.vendorType);
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, so equal keys always get equal hash
        // codes.
        return Objects.hash(vendorCid, vendorType);
    }

    @Override
    public String toString() {
        return "VendorConversationUnique{" +
                "vendorCid='" + vendorCid + '\'' +
                ", vendorType='" + vendorType + '\'' +
                '}';
    }
}
