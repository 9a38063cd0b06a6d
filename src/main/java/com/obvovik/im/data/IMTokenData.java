package com.obvovik.im.data;

import app.im.token.IMTokenInfo;

import base.storage.KvStore;

import in.srain.cube.request.JsonData;

/**
 * The IM tokens kept on the device: the IM account and token of each IM vendor ("" for the
 * default one), as {"accid": ..., "token": ...} under "key_im_token_info" and the vendor.
 */
public class IMTokenData {
    public static final String KEY_IM_TOKEN_INFO = "key_im_token_info";

    /** The token kept by the last run; IMTokenInfo.EMPTY when none is. */
    public static IMTokenInfo loadTokenInfo(String vendor) {
        return IMTokenInfo.fromJson(JsonData.create(KvStore.getDefault().getString(KEY_IM_TOKEN_INFO + vendor, "{}")));
    }
}
