/*
 * Holds a ConstraintLayout root with a Button, a SimpleDraweeView avatar, two ImageViews, three
 * TextViews, a Placeholder and an inner ConstraintLayout, and returns the root from a().
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Placeholder;

import com.facebook.drawee.view.SimpleDraweeView;

public final class ItemActionBinding implements j1.d0.a_2 {
    public final ConstraintLayout root;

    public final Button button;

    public final TextView textOne;

    public final SimpleDraweeView avatar;

    public final ImageView imageOne;

    public final ImageView imageTwo;

    public final TextView textTwo;

    public final TextView textThree;

    /**
     * A ConstraintLayout Placeholder shows the view set as its content by moving that view into
     * its own place. Changing the content through this reference therefore changes where that view
     * appears in the item.
     */
    public final Placeholder placeholder;

    public final ConstraintLayout layoutInner;

    /**
     * Stored by position without checks. textOne, textTwo and textThree can be swapped at compile
     * time, and so can imageOne and imageTwo, so the call site must keep the order.
     */
    public ItemActionBinding(ConstraintLayout rootView,
            Button button,
            TextView textOne,
            SimpleDraweeView avatar,
            ImageView imageOne,
            ImageView imageTwo,
            TextView textTwo,
            TextView textThree,
            Placeholder placeholder,
            ConstraintLayout layoutInner) {
        this.root = rootView;
        this.button = button;
        this.textOne = textOne;
        this.avatar = avatar;
        this.imageOne = imageOne;
        this.imageTwo = imageTwo;
        this.textTwo = textTwo;
        this.textThree = textThree;
        this.placeholder = placeholder;
        this.layoutInner = layoutInner;
    }

    @Override
    public View a() {
        return root;
    }
}
