/*
 * Holds the views of the all-channel banner layout. bind looks each one up once by id and keeps it
 * in a final field. a() hands back the root view for the j1.d0.a_2 interface.
 */
package core.client.app.databinding;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tangyu.yutian.R;

/**
 * The "on TV" all-channel banner (layout item_all_channel_message_view): its background, the gift
 * icon, the scrolling message and the icon that explains how to get on TV.
 */
public final class ItemAllChannelMessageViewBinding implements j1.d0.a_2 {
    public final View root;

    public final SimpleDraweeView mainBg;

    public final SimpleDraweeView giftIcon;

    public final SimpleDraweeView clickIcon;

    /**
     * ChannelCountdownTimer reads this text's width to work out each scroll step.
     */
    public final TextView message;

    /**
     * ChannelCountdownTimer moves this view with smoothScrollTo on each tick.
     */
    public final HorizontalScrollView scrollView;

    public ItemAllChannelMessageViewBinding(View rootView, SimpleDraweeView mainBg, SimpleDraweeView giftIcon,
            SimpleDraweeView clickIcon, TextView message, HorizontalScrollView scrollView) {
        this.root = rootView;
        this.mainBg = mainBg;
        this.giftIcon = giftIcon;
        this.clickIcon = clickIcon;
        this.message = message;
        this.scrollView = scrollView;
    }

    @Override
    public View a() {
        // Returns the same root view that was given to the constructor.
        return root;
    }

    public static ItemAllChannelMessageViewBinding bind(View root) {
        // findViewById returns null for an id the layout lacks, and the constructor stores it as
        // is, so that field would be null.
        return new ItemAllChannelMessageViewBinding(root, root.findViewById(R.id.main_bg),
                root.findViewById(R.id.gift_icon), root.findViewById(R.id.click_icon),
                root.findViewById(R.id.message), root.findViewById(R.id.scroll_view));
    }
}
