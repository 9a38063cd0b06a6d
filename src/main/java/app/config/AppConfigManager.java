/*
 * Holds the app's JSON configuration in one swappable ConfigHolder and applies it: a bundled
 * config is installed at start-up, an API host is chosen from its genesis section, the document
 * table and route links are rebuilt from it, and it is written to key-value storage. On start-up,
 * initiateAsync calls loadLocalConfig, which installs the holder before pickApiHost and
 * applyDocAndRouteConfig read it. Later payloads come in through applyGenesisConfig, which stores
 * a new genesis section, or mergeGenesisConfig, which replaces everything else while keeping the
 * stored genesis section. Both of these, and setConfigHolder, synchronize on the manager, so a
 * holder swap and its save cannot overlap another such update.
 */
package app.config;

import android.content.Context;
import android.text.TextUtils;

import app.core.base.api.ApiEndpoints;
import app.core.base.data.DocManager;
import app.core.base.data.LocalStore;
import app.base.user.UserData;
import app.link.GiftBannerLinkHelper;

import com.obvovik.lanling.data.ConfigData$2;
import com.obvovik.net.request.RequestWithJsonDataReturn;

import in.srain.cube.request.JsonData;

import org.json.JSONArray;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import kit.android.common.concurrent.pool.TaskExecutors;
import kit.android.common.startup.task.AsyncInitializer;
import kit.android.common.storage.KeyValueStore;
import core.util.UrlUtil;

public class AppConfigManager implements AsyncInitializer {
    /**
     * Starts as "zh", but the constructor overwrites it with the device language.
     * applyDocAndRouteConfig treats only an exact "zh" as Chinese and uses "en" for every other
     * value.
     */
    public String language = "zh";

    /**
     * Created lazily by getInstance. The class lock makes concurrent first calls share a single
     * instance.
     */
    public static AppConfigManager sInstance;

    /**
     * Set on the first initiateAsync, so the request handler is attached only once per manager.
     * loadLocalConfig still runs on every call.
     */
    public boolean initialized = false;

    public boolean loaded;

    public AppConfigManager() {
        // getLanguage gives the bare language code, so a device set to Chinese for Taiwan still
        // yields "zh" and gets the Chinese docs.
        language = Locale.getDefault().getLanguage();
    }

    public static synchronized AppConfigManager getInstance() {
        if (sInstance == null) {
            sInstance = new AppConfigManager();
        }
        return sInstance;
    }

    /**
     * Accepts the payload only when genesis.api_hosts has at least one entry. An empty or missing
     * list returns without touching the held config. The whole payload, not just the host list,
     * goes into the current config object under genesisConfig. The config is then saved, and a
     * host is picked from the new list.
     */
    public final synchronized void applyGenesisConfig(JsonData data) {
        List list = data.optJson(ConfigHolder.GENESIS).optJson(ConfigHolder.API_HOSTS).toArrayList();
        if (list.isEmpty()) {
            return;
        }
        configHolder.config.put(ConfigHolder.GENESIS_CONFIG, data.getRawData());
        persistConfig();
        pickApiHost();
    }

    // Replace the config but keep the current genesis config
    public final synchronized void mergeGenesisConfig(JsonData data) {
        // The genesis section is read from the outgoing holder and copied into the incoming
        // payload before the swap, so a full refresh keeps the earlier host list. No host is
        // picked here, so ApiEndpoints.currentUrl keeps its value.
        final JsonData genesisConfig = configHolder.config.optJson(ConfigHolder.GENESIS_CONFIG);
        data.put(ConfigHolder.GENESIS_CONFIG, genesisConfig.getRawData());
        setConfigHolder(new ConfigHolder(data));
        persistConfig();
        applyDocAndRouteConfig(true);
    }

    /**
     * Writes the whole current config as one string under "app-config", then queues the commit on
     * the background executor so the disk write leaves the caller's thread. If LocalStore has no
     * storage yet, nothing is saved and no error is raised.
     */
    public final void persistConfig() {
        KeyValueStore store = LocalStore.getInstance().storage;
        if (store != null) {
            store.put(ConfigHolder.APP_CONFIG, configHolder.config.toString());
            // The commit task is created through the store instance, which binds it to this
            // particular store.
            KeyValueStore.CommitTask task = store.new CommitTask((byte) 3, null);
            TaskExecutors.BACKGROUND.execute(task);
        }
    }

    /**
     * Reloads the bundled config on every call. Only the first call builds the remote config
     * request and gives its handler this manager.
     */
    @Override
    public void initiateAsync(Context context) {
        loadLocalConfig();
        if (!initialized) {
            initialized = true;
            new RequestWithJsonDataReturn<>().setRequestHandler(new ConfigData$2(AppConfigManager.this));
            TextUtils.isEmpty(UserData.MessageFilter.token);
            System.currentTimeMillis();
            new Random().nextInt(100);
        }
    }

    /**
     * Replaces the holder as a whole rather than editing it. Each holder keeps the version that
     * was read when it was built.
     */
    public final synchronized void setConfigHolder(ConfigHolder configHolder) {
        this.configHolder = configHolder;
    }

    // Picks a random API host from the genesis config.
    public final void pickApiHost() {
        // Every optJson step tolerates a missing key, and optArrayOrNew gives an empty array at
        // the end of the path. A config without genesis data therefore yields length 0.
        JSONArray hosts = configHolder.config.optJson(ConfigHolder.GENESIS_CONFIG).optJson(ConfigHolder.GENESIS).optJson(ConfigHolder.API_HOSTS).optArrayOrNew();
        // With three hosts, nextInt(3) returns 0, 1 or 2 with equal chance. With none, the empty
        // string leaves currentUrl as it was.
        String host = (String) (hosts.length() == 0 ? ""
                : hosts.optString(new Random().nextInt(hosts.length())));
        if (!TextUtils.isEmpty(host)) {
            // Only the host part of baseUrl is replaced. The scheme and path come from baseUrl
            // each time, not from the previous currentUrl.
            ApiEndpoints.currentUrl = UrlUtil.replaceHost(ApiEndpoints.baseUrl, host);
        }
    }

    /**
     * Reloads DocManager's table from docList.zh or docList.en, then loads routeList into the
     * gift-banner link helper. Docs are keyed by each entry's "key" field, so a later entry with a
     * repeated key replaces an earlier one. If DocManager has no map, the doc step is skipped but
     * the routes still load.
     */
    public final void applyDocAndRouteConfig(boolean f) {
        // Reads the field into a local so that one call works on a single holder even if another
        // thread swaps it meanwhile.
        AppConfigManager.ConfigHolder configHolder = this.configHolder;
        int oldVersion = configHolder.version;
        String local;
        // For example, "zh" selects docList.zh, while "ja", "fr" or an empty language all fall
        // back to docList.en.
        if (!TextUtils.isEmpty(language) && language.equals("zh")) {
            local = "zh";
        } else {
            local = "en";
        }
        JsonData config = configHolder.config;
        DocManager docManager = DocManager.getInstance();
        JsonData docList = config.optJson(ConfigHolder.DOC_LIST).optJson(local);
        Map<String, DocManager.Doc> docs = docManager.docs;
        if (docs != null) {
            // Clearing first means a doc dropped from the new list disappears instead of lingering
            // from the previous config.
            docs.clear();
            List<JsonData> list = docList.toArrayList();
            for (int i = 0; i < list.size(); i++) {
                JsonData doc = list.get(i);
                docManager.docs.put(doc.optString("key"), new DocManager.Doc(doc, null));
            }
        }
        GiftBannerLinkHelper linkHelper = GiftBannerLinkHelper.INSTANCE;
        JsonData routeList = config.optJson(ConfigHolder.ROUTE_LIST);
        linkHelper.links.load(routeList);
        if (config.has(ConfigHolder.LOTTIE_CONFIG)) {
            JsonData lottieConfig = config.optJson(ConfigHolder.LOTTIE_CONFIG);
        }
        if (config.has(ConfigHolder.SVGA_CONFIG)) {
            JsonData svgaConfig = config.optJson(ConfigHolder.SVGA_CONFIG);
        }
    }

    /**
     * Parses the string returned for "init/config.json" and makes it the current holder before
     * picking a host and applying docs and routes, because both of those read configHolder. It
     * replaces any holder set earlier and does not save anything.
     */
    public void loadLocalConfig() {
        String root = com.uc.webview.export.internal.utility.a_2.e(com.uc.webview.export.internal.utility.a_2.c(),
                "init/config.json");
        JsonData data = JsonData.create(root);
        setConfigHolder(new ConfigHolder(data));
        pickApiHost();
        applyDocAndRouteConfig(false);
    }

    /**
     * Pairs a parsed config with its top-level version number. The constants name sections inside
     * that JSON, except APP_CONFIG, which is the storage key used by persistConfig.
     */
    public static class ConfigHolder {
        static final String API_HOSTS = "api_hosts";
        static final String DOC_LIST = "docList";
        static final String ROUTE_LIST = "routeList";
        static final String LOTTIE_CONFIG = "lottieConfig";
        static final String SVGA_CONFIG = "svgaConfig";
        static final String GENESIS = "genesis";
        static final String GENESIS_CONFIG = "genesisConfig";
        static final String APP_CONFIG = "app-config";
        static final String URL_LIST = "urlList";

        /**
         * An empty config in use until a real one is installed, so readers get empty lookups
         * instead of a null holder.
         */
        public static ConfigHolder DEFAULT = new ConfigHolder(JsonData.create(new HashMap(0)));

        public final int version;
        public final JsonData config;

        public ConfigHolder(JsonData data) {
            // A missing "version" key reads as 0.
            this.version = data.optInt("version");
            this.config = data;
        }
    }

    public ConfigHolder configHolder = ConfigHolder.DEFAULT;

    /**
     * Looks the key up in the urlList section of the current config. A missing section or key
     * gives optString's empty default rather than null.
     */
    public String getUrl(String key) {
        return configHolder.config.optJson(ConfigHolder.URL_LIST).optString(key);
    }
}
