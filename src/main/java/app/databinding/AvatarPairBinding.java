/*
 * Keeps a root SimpleDraweeView and a second SimpleDraweeView, avatarRight, together, and a()
 * returns the root so callers can place or show it.
 */
package app.databinding;

import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;

public final class AvatarPairBinding implements j1.d0.a_2 {
    public final SimpleDraweeView root;

    public final SimpleDraweeView avatarRight;

    public AvatarPairBinding(SimpleDraweeView rootView, SimpleDraweeView avatarRight) {
        this.root = rootView;
        this.avatarRight = avatarRight;
    }

    @Override
    public View a() {
        return root;
    }
}
