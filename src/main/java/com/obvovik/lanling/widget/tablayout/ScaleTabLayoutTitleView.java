/*
 * A pager tab title that blends its text color and scales between minScale and full size as
 * selection moves. a runs with the entering progress and b with the leaving progress. Each also
 * switches the typeface at once rather than at a threshold.
 */
package com.obvovik.lanling.widget.tablayout;

import android.content.Context;
import android.graphics.Typeface;

import common.ui.util.screen.DensityUtil;

import ui.widget.color.BindHelper;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

public class ScaleTabLayoutTitleView extends ColorTransitionPagerTitleView {
  public float minScale = 0.75f;

  public ScaleTabLayoutTitleView(Context context) {
    super(context);
    int padding = DensityUtil.dpToPx(4.0f);
    setPadding(padding, 0, padding, 0);
  }

  // Grows from minScale towards full size and switches to bold.
  @Override
  public void a(int index, int totalCount, float enterPercent, boolean leftToRight) {
    // b and a go to evaluateColor in this order here and in reverse order in the leave method.
    setTextColor(BindHelper.evaluateColor(enterPercent, b, a));
    // With minScale 0.75, enterPercent 0 gives 0.75, 0.5 gives 0.875 and 1 gives 1.0.
    setScaleX(minScale + (1.0f - minScale) * enterPercent);
    setScaleY(minScale + (1.0f - minScale) * enterPercent);
    setTypeface(Typeface.DEFAULT_BOLD);
  }

  // Shrinks from full size towards minScale and switches back to the regular typeface.
  @Override
  public void b(int index, int totalCount, float leavePercent, boolean leftToRight) {
    setTextColor(BindHelper.evaluateColor(leavePercent, a, b));
    // With minScale 0.75, leavePercent 0 gives 1.0, 0.5 gives 0.875 and 1 gives 0.75.
    setScaleX(1.0f + (minScale - 1.0f) * leavePercent);
    setScaleY(1.0f + (minScale - 1.0f) * leavePercent);
    setTypeface(Typeface.DEFAULT);
  }

  public float getMinScale() {
    return minScale;
  }

  /**
   * No range check is made; the new value applies from the next progress call.
   */
  public void setMinScale(float minScale) {
    this.minScale = minScale;
  }
}
