// Stand-in for androidx EmojiCompat's loader callback (see EmojiEngine): hands the outcome to the engine.
package ui.emoji.core;

public class EmojiEngine$Initializer$RepoCallback implements EmojiEngine.LoadCallback {
    public final EmojiEngine.Initializer this$0;

    public EmojiEngine$Initializer$RepoCallback(EmojiEngine.Initializer initializer) {
        this.this$0 = initializer;
    }

    @Override
    public void onLoaded(GlyphRepository repository) {
        this$0.engine.onLoaded(repository);
    }
}
