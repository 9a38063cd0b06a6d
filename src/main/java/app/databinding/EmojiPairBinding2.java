/*
 * Pairs an EmojiTextView root with a second EmojiTextView; a() returns the root.
 */
package app.databinding;

import android.view.View;

import androidx.emoji.widget.EmojiTextView;

public final class EmojiPairBinding2 implements j1.d0.a_2 {
  public final EmojiTextView rootView;

  public final EmojiTextView emojiText;

  /**
   * Nothing checks that emojiText lies inside rootView or differs from it.
   */
  public EmojiPairBinding2(EmojiTextView rootView, EmojiTextView emojiText) {
    this.rootView = rootView;
    this.emojiText = emojiText;
  }

  @Override
  public View a() {
    return rootView;
  }
}
