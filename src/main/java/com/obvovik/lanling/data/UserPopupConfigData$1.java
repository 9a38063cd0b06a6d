package com.obvovik.lanling.data;

import app.config.UserPopupConfigLoader;

import com.uc.webview.export.internal.utility.a_2;

import in.srain.cube.request.FailData;
import in.srain.cube.request.JsonData;
import in.srain.cube.request.RequestHandler;

/**
 * Takes the answer of USER_POPUP_CONFIG: the pop-up pages due to the user are kept under
 * "show_lanling_popup" (the main screen opens them), and the loader is marked as having them.
 */
public class UserPopupConfigData$1 implements RequestHandler<JsonData> {
    public final UserPopupConfigLoader loader;

    public UserPopupConfigData$1(UserPopupConfigLoader loader) {
        this.loader = loader;
    }

    @Override
    public JsonData processOriginData(JsonData jsonData) {
        return jsonData;
    }

    @Override
    public void onRequestFinish(JsonData answer) {
        if (answer.optInt("code") != 0) {
            return;
        }
        a_2.a().edit().putString("show_lanling_popup", answer.optJson("data").optJson("list").toString()).apply();
        loader.requested = true;
    }

    @Override
    public void onRequestFail(FailData failData) {
    }
}
