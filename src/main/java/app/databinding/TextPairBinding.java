/*
 * Pairs a TextView root with a second TextView, and a() returns the root.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

public final class TextPairBinding implements j1.d0.a_2 {
  public final TextView rootView;

  public final TextView textView;

  /**
   * Nothing checks whether textView is the root itself.
   */
  public TextPairBinding(TextView rootView, TextView textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @Override
  public View a() {
    return rootView;
  }
}
