/*
 * Holds one TextView under a ConstraintLayout root and returns that root from a().
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class SimpleTextBinding implements j1.d0.a_2 {
  public final ConstraintLayout rootView;

  public final TextView textView;

  /**
   * Both views are stored as passed, without null checks.
   */
  public SimpleTextBinding(ConstraintLayout rootView, TextView textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @Override
  public View a() {
    return rootView;
  }
}
