package app.core.base.data;

import java.util.LinkedHashMap;
import java.util.Map;

import in.srain.cube.request.JsonData;

/**
 * The app's documents (protocols, notices) of the current config, by key, in the device's language.
 */
public class DocManager {
    private static final DocManager instance = new DocManager();

    public final Map<String, Doc> docs = new LinkedHashMap<>();

    public static DocManager getInstance() {
        return instance;
    }

    public static class Doc {
        public final JsonData data;
        public final String content;

        public Doc(JsonData data, String content) {
            this.data = data;
            this.content = content;
        }
    }
}
