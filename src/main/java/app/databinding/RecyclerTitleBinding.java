/*
 * Holds a title, a RecyclerView and a moreText label under a ConstraintLayout root.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerTitleBinding implements j1.d0.a_2 {
  public final ConstraintLayout rootView;

  public final TextView titleText;

  public final RecyclerView recyclerView;

  public final TextView moreText;

  /**
   * The RecyclerView separates the two TextView parameters, so titleText is second and moreText
   * fourth.
   */
  public RecyclerTitleBinding(ConstraintLayout rootView, TextView titleText,
      RecyclerView recyclerView, TextView moreText) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.recyclerView = recyclerView;
    this.moreText = moreText;
  }

  @Override
  public View a() {
    return rootView;
  }
}
