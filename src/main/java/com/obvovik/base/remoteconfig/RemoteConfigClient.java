package com.obvovik.base.remoteconfig;

import in.srain.cube.request.JsonData;

/**
 * The server's feature settings, one flat map whose keys name a feature ("features.splash.image");
 * a key the server has not sent reads as the caller's default. The urls say where the settings and
 * the upload (OSS) info are fetched from.
 */
public class RemoteConfigClient {
    private static final RemoteConfigClient instance = new RemoteConfigClient();

    public final Config config = new Config();
    public final Config remoteConfig = config;
    public final Config configData = config;
    public final Config store = config;
    public final Urls urls = new Urls();

    public static RemoteConfigClient getInstance() {
        return instance;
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
