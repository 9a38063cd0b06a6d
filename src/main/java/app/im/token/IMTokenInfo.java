/*
 * Immutable pair of an IM login token and vendor account id, parsed from JSON, with the shared
 * EMPTY instance standing for invalid credentials.
 */
package app.im.token;

import lib.common.lang.util.StringUtil;

import in.srain.cube.request.JsonData;

public class IMTokenInfo {
    public static final IMTokenInfo EMPTY = new IMTokenInfo("", "");

    public final String token;
    public final String vendorUid;

    public IMTokenInfo(String token, String vendorUid) {
        this.token = token;
        this.vendorUid = vendorUid;
    }

    /**
     * Reads the token and accid keys. If StringUtil.isAnyEmpty reports either as empty, the shared
     * EMPTY is returned, so a token with an empty accid yields EMPTY.
     */
    public static IMTokenInfo fromJson(JsonData data) {
        final String token = data.optString("token");
        final String accid = data.optString("accid");
        final boolean isInvalid = StringUtil.isAnyEmpty(new String[]{token, accid});
        if (isInvalid) {
            return EMPTY;
        }
        return new IMTokenInfo(token, accid);
    }

    @Override public String toString() {
        return "IMTokenInfo{" + "token='" + token + '\'' + ", vendorUid='"
            + vendorUid + '\'' + '}';
    }

    /**
     * equals is not overridden, so this is an identity test against EMPTY: fromJson's invalid
     * results report true, but a separately built IMTokenInfo with two empty strings reports
     * false.
     */
    public boolean isEmpty() {
        return this.equals(EMPTY);
    }
}
