/*
 * Paints spanned text with a vertical gradient, from startColor at the top to endColor at the
 * bottom. The gradient's height is one line of the paint (descent minus ascent), and it repeats
 * beyond that height.
 */
package app.ui.spans;

import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.UpdateAppearance;

public class GradientTextSpan extends CharacterStyle implements UpdateAppearance {

    public int startColor = 0;
    public int endColor = 0;

    public GradientTextSpan(int startColor, int endColor){
        this.startColor = startColor;
        this.endColor = endColor;
    }

    @Override
    public void updateDrawState(TextPaint textPaint) {
        textPaint.setShader(new LinearGradient(0,0,0, textPaint.descent()-textPaint.ascent(),
        startColor, endColor,
        Shader.TileMode.REPEAT));
    }
}
