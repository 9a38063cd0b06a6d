/*
 * Holds a LinearLayout root with a divider, a title, a header ConstraintLayout and two
 * RecyclerViews, headerRecyclerView and recyclerView.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerPanelBinding2 implements j1.d0.a_2 {
  public final LinearLayout rootView;

  public final View divider;

  public final TextView titleText;

  public final RecyclerView headerRecyclerView;

  public final ConstraintLayout headerLayout;

  public final RecyclerView recyclerView;

  /**
   * The two RecyclerView parameters share a type but are not next to each other:
   * headerRecyclerView comes fourth and recyclerView last, so swapping them still compiles.
   */
  public RecyclerPanelBinding2(LinearLayout rootView, View divider, TextView titleText,
      RecyclerView headerRecyclerView, ConstraintLayout headerLayout,
      RecyclerView recyclerView) {
    this.rootView = rootView;
    this.divider = divider;
    this.titleText = titleText;
    this.headerRecyclerView = headerRecyclerView;
    this.headerLayout = headerLayout;
    this.recyclerView = recyclerView;
  }

  @Override
  public View a() {
    return rootView;
  }
}
