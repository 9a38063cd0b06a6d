package com.obvovik.lanling.data;

import app.config.AppConfigManager;

import in.srain.cube.request.FailData;
import in.srain.cube.request.JsonData;
import in.srain.cube.request.RequestHandler;

/**
 * Takes the answer of the app config request: its data becomes the config, the genesis config
 * (API hosts) kept as it was.
 */
public class ConfigData$2 implements RequestHandler<Object> {
    public final AppConfigManager manager;

    public ConfigData$2(AppConfigManager manager) {
        this.manager = manager;
    }

    @Override
    public Object processOriginData(JsonData jsonData) {
        return jsonData;
    }

    @Override
    public void onRequestFinish(Object result) {
        JsonData answer = (JsonData) result;
        if (answer.optInt("code") == 0) {
            manager.mergeGenesisConfig(answer.optJson("data"));
        }
    }

    @Override
    public void onRequestFail(FailData failData) {
    }
}
