/*
 * Handles the response of a request that fetches a conversation by fuid. processOriginData takes
 * the "data" object, passes it to a_2.c in a one-element list, and logs an invalid-json error when
 * a_2.b returns true for it. onRequestFail logs the failure's stack trace under the same
 * "fetch_conv_by_fuid" event name.
 */
package com.obvovik.im.data;

import android.util.Log;

import com.uc.webview.export.internal.utility.a_2;

import app.chat.ImLogReporter;

import in.srain.cube.request.FailData;
import in.srain.cube.request.JsonData;
import in.srain.cube.request.RequestDefaultHandler;

import java.util.Collections;

public final class ConversationData$2 extends RequestDefaultHandler<JsonData, JsonData> {
    @Override
    public JsonData processOriginData(final JsonData jsonData) {
        final JsonData optJson = jsonData.optJson("data");
        a_2.c(Collections.singletonList(optJson));
        if (a_2.b(optJson)) {
            ImLogReporter.logFetchInfoError("fetch_conv_by_fuid", String.format("invalid json, detail=%s", optJson.toString()));
        }
        // The full response is returned unchanged, not the extracted "data" object.
        return jsonData;
    }
    
    @Override
    public void onRequestFail(final FailData failData) {
        ImLogReporter.logFetchInfoError("fetch_conv_by_fuid", String.format("request fail, detail=%s", Log.getStackTraceString(failData.getException())));
    }
}
