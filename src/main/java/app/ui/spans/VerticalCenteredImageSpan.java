/*
 * Draws an image span centered on the middle of the text line instead of on its baseline.
 */
package app.ui.spans;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class VerticalCenteredImageSpan extends ImageSpan{

    public VerticalCenteredImageSpan(Drawable b, int verticalAlignment) {
        super(b, verticalAlignment);
    }
    @Override
    public void draw(Canvas canvas, CharSequence text,
                     int start, int end, float x,
                     int top, int y, int bottom, Paint paint) {
     Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
     Drawable b = getDrawable();
     // Ascent is negative. For example, y=100, ascent -30, descent 8 and a bounds bottom of 20
     // give 89-10=79, centering the image on 89.
     int transY = (y + fontMetricsInt.descent + y + fontMetricsInt.ascent) / 2 - b.getBounds().bottom / 2;
        canvas.save();
        canvas.translate(x, transY);
        b.draw(canvas);
        canvas.restore();

    }
}
