/*
 * Stand-in for SVGAPlayer's dynamic entity (not served here), under the app's name for it: the
 * texts and images that replace an animation's layers by key.
 */
package app.media.svga;

import android.text.TextPaint;

import java.util.HashMap;
import java.util.Map;

public class DynamicEntity {
    public final Map<String, String> texts = new HashMap<>();
    public final Map<String, TextPaint> textPaints = new HashMap<>();
    public final Map<String, String> images = new HashMap<>();

    public void setText(String text, TextPaint textPaint, String forKey) {
        texts.put(forKey, text);
        textPaints.put(forKey, textPaint);
    }

    public void setImage(String url, String forKey) {
        images.put(forKey, url);
    }
}
