/*
 * Holds one title TextView under a ConstraintLayout root, which a() returns.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class TitleBinding implements j1.d0.a_2 {
  public final ConstraintLayout rootView;

  public final TextView titleText;

  /**
   * Stores both views as passed, without null checks.
   */
  public TitleBinding(ConstraintLayout rootView, TextView titleText) {
    this.rootView = rootView;
    this.titleText = titleText;
  }

  @Override
  public View a() {
    return rootView;
  }
}
