/*
 * Holds the error layer's views exactly as the caller passes them in; the class has no inflate, so
 * finding each view is up to the caller.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.faceunity.nama.ui.CircleImageView;

/** The audience page's error layer (the room ended or turned private): back, the anchor, the tip. */
public final class LiveErrorViewBinding implements j1.d0.a_2 {
    public final ConstraintLayout root;
    public final ImageButton back;
    public final CircleImageView imgAvatar;
    public final TextView tvExclusiveTip;
    public final TextView tvName;

    public LiveErrorViewBinding(ConstraintLayout root, ImageButton back, CircleImageView imgAvatar, TextView tvExclusiveTip, TextView tvName) {
        this.root = root;
        this.back = back;
        this.imgAvatar = imgAvatar;
        this.tvExclusiveTip = tvExclusiveTip;
        this.tvName = tvName;
    }

    /**
     * Returns the root ConstraintLayout, not any of its children.
     */
    @Override
    public View a() {
        return root;
    }
}
