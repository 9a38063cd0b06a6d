/*
 * Holds a FlexboxLayout root, a second FlexboxLayout, tagsLayout, and a TextView stored as toast,
 * and returns the root from a().
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;

public final class FlexTagsBinding implements j1.d0.a_2 {
    public final FlexboxLayout root;

    public final FlexboxLayout tagsLayout;

    public final TextView toast;

    /**
     * The TextView parameter is named textView but is stored in the toast field.
     */
    public FlexTagsBinding(
            FlexboxLayout rootView,
            FlexboxLayout tagsLayout,
            TextView textView) {
        this.root = rootView;
        this.tagsLayout = tagsLayout;
        this.toast = textView;
    }

    @Override
    public View a() {
        return root;
    }
}
