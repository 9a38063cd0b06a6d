/*
 * Holds a title TextView and a ViewFlipper2 under a ConstraintLayout root, which a() returns as a
 * plain View.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.obvovik.lanling.widget.flipper.ViewFlipper2;

public final class MarqueeFlipperBinding implements j1.d0.a_2 {
  public final ConstraintLayout rootView;

  public final TextView titleText;

  public final ViewFlipper2 viewFlipper;

  /**
   * Stores the three views as given; none is checked for null.
   */
  public MarqueeFlipperBinding(ConstraintLayout rootView, TextView titleText,
      ViewFlipper2 viewFlipper) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.viewFlipper = viewFlipper;
  }

  @Override
  public View a() {
    return rootView;
  }
}
