package com.obvovik.base.remoteconfig;

import android.content.Context;

import com.obvovik.base.event.remoteconfig.RemoteConfigUpdateEvent;
import com.obvovik.base.net.request.JsonEventRequest;

import java.util.Iterator;

import in.srain.cube.request.FailData;
import in.srain.cube.request.JsonData;
import in.srain.cube.request.RequestHandler;
import kit.android.common.startup.task.AsyncInitializer;

/**
 * The server's feature settings, one flat map whose keys name a feature ("features.splash.image");
 * a key the server has not sent reads as the caller's default. The urls say where the settings and
 * the upload (OSS) info are fetched from; the settings are fetched as the process starts.
 */
public class RemoteConfigClient implements AsyncInitializer {
    private static final RemoteConfigClient instance = new RemoteConfigClient();

    public final Config config = new Config();
    public final Config remoteConfig = config;
    public final Config configData = config;
    public final Config store = config;
    public final Urls urls = new Urls();

    public static RemoteConfigClient getInstance() {
        return instance;
    }

    /** Puts the server's settings (the answer's config) over those held, and tells the screens. */
    @Override
    public void initiateAsync(Context context) {
        JsonEventRequest<JsonData> request = new JsonEventRequest<>(this, JsonData.class);
        request.setRequestHandler(new ConfigAnswerHandler());
        request.setRequestUrl(urls.configUrl);
        JsonData answer = request.requestSync();
        if (answer != null) {
            for (Iterator<String> keys = answer.optMapOrNew().keys(); keys.hasNext(); ) {
                String key = keys.next();
                config.json.put(key, answer.optMapOrNew().opt(key));
            }
            new RemoteConfigUpdateEvent().post();
        }
    }

    /** Reads the settings out of the answer's data; the caller takes them, nothing is posted. */
    private static class ConfigAnswerHandler implements RequestHandler<JsonData> {
        @Override
        public JsonData processOriginData(JsonData jsonData) {
            return jsonData.optJson("data").optJson("config");
        }

        @Override
        public void onRequestFinish(JsonData data) {
        }

        @Override
        public void onRequestFail(FailData failData) {
        }
    }

    public static class Holder {
        public static RemoteConfigClient getInstance() {
            return instance;
        }

        public static RemoteConfigClient get() {
            return instance;
        }
    }

    public static class Config {
        public final JsonData json = JsonData.newMap();
        public final JsonData data = json;
        public final JsonData configJson = json;
        public final JsonData jsonObject = json;
        public final JsonData config = json;
    }

    public static class Urls {
        public String configUrl;
        public String ossInfoUrl;
    }
}
