/*
 * Stand-in for the MagicIndicator library (not served here): a text tab whose colour runs from
 * the normal colour (b) to the selected one (a) as it is entered, and back as it is left.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles;

import android.content.Context;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class ColorTransitionPagerTitleView extends AppCompatTextView implements IPagerTitleView {
    /** The selected colour. */
    public int a;
    /** The normal colour. */
    public int b;

    public ColorTransitionPagerTitleView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setSingleLine();
    }

    public int getSelectedColor() { return a; }
    public void setSelectedColor(int color) { a = color; }
    public int getNormalColor() { return b; }
    public void setNormalColor(int color) { b = color; }

    @Override
    public void a(int index, int totalCount) {
    }

    @Override
    public void b(int index, int totalCount) {
    }

    @Override
    public void a(int index, int totalCount, float enterPercent, boolean leftToRight) {
        setTextColor(d.s.a.c.a.b.a.evaluate(enterPercent, b, a));
    }

    @Override
    public void b(int index, int totalCount, float leavePercent, boolean leftToRight) {
        setTextColor(d.s.a.c.a.b.a.evaluate(leavePercent, a, b));
    }
}
