/*
 * Pairs an ImageView icon with a TextView label under a LinearLayout root, which a() returns; the
 * constructor stores all three unchecked.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class IconLabelBinding implements j1.d0.a_2 {
    public final LinearLayout root;

    public final ImageView icon;

    public final TextView label;

    public IconLabelBinding(LinearLayout rootView, ImageView icon, TextView label) {
        this.root = rootView;
        this.icon = icon;
        this.label = label;
    }

    @Override
    public View a() {
        return root;
    }
}
