package com.obvovik.im.data;

import app.im.token.IMTokenInfo;

import base.storage.KvStore;

import com.obvovik.net.request.RequestWithJsonDataReturn;

import in.srain.cube.request.FailData;
import in.srain.cube.request.JsonData;
import in.srain.cube.request.RequestHandler;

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

    /**
     * Asks the server for a new token of the vendor ("/api/token-refresh", the path ServerUrls
     * names), keeps it, then runs the callback; a failed request leaves the kept token as it is.
     */
    public static void fetchToken(String vendor, Runnable callback) {
        RequestWithJsonDataReturn<JsonData> request = new RequestWithJsonDataReturn<>(new RequestHandler<JsonData>() {
            @Override
            public JsonData processOriginData(JsonData jsonData) {
                return jsonData;
            }

            @Override
            public void onRequestFinish(JsonData answer) {
                if (answer.optInt("code") != 0 || IMTokenInfo.fromJson(answer.optJson("data")).isEmpty()) {
                    return;
                }
                KvStore.getDefault().putString(KEY_IM_TOKEN_INFO + vendor, answer.optJson("data").toString());
                callback.run();
            }

            @Override
            public void onRequestFail(FailData failData) {
            }
        });
        request.getRequestData().setRequestUrl("/api/token-refresh");
        request.getRequestData().addQueryData("vendor", vendor);
        request.enqueue();
    }
}
