/*
 * Stand-in for androidx.emoji's EmojiEditText (androidx.emoji is not served by any registry here):
 * the platform's own emoji font draws the emoji, so it is a plain AppCompatEditText.
 */
package androidx.emoji.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class EmojiEditText extends AppCompatEditText {
    public EmojiEditText(Context context) {
        super(context);
    }

    public EmojiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmojiEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The text, never null (the platform's type, as the SDK's EditText gives it). */
    @androidx.annotation.NonNull
    @Override
    public android.text.Editable getText() {
        return super.getText();
    }
}
