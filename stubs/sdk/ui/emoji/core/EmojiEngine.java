// Stand-in for androidx EmojiCompat (androidx.emoji is not served) under the names the app uses:
// init asks the config's loader for the emoji font and keeps the outcome; the platform's font draws
// the emoji, so nothing is replaced in text.
package ui.emoji.core;

public class EmojiEngine {
    public static final int LOAD_STATE_LOADING = 0, LOAD_STATE_SUCCEEDED = 1, LOAD_STATE_FAILED = 2;

    static volatile EmojiEngine instance;

    public final Config config;
    public volatile int loadState = LOAD_STATE_LOADING;
    public volatile GlyphRepository repository;

    EmojiEngine(Config config) {
        this.config = config;
    }

    public static EmojiEngine get() {
        return instance;
    }

    public static EmojiEngine init(Config config) {
        EmojiEngine engine = new EmojiEngine(config);
        instance = engine;
        config.loader.load(new EmojiEngine$Initializer$RepoCallback(new Initializer(engine)));
        return engine;
    }

    public void onLoaded(GlyphRepository repository) {
        this.repository = repository;
        loadState = LOAD_STATE_SUCCEEDED;
    }

    public void onLoadFailed(Throwable error) {
        loadState = LOAD_STATE_FAILED;
    }

    public static class Config {
        public final RepoLoader loader;

        public Config(RepoLoader loader) {
            this.loader = loader;
        }
    }

    public static class Initializer {
        public final EmojiEngine engine;

        public Initializer(EmojiEngine engine) {
            this.engine = engine;
        }
    }

    public interface RepoLoader {
        void load(LoadCallback callback);
    }

    public interface LoadCallback {
        void onLoaded(GlyphRepository repository);
    }
}
