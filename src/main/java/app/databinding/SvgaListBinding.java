/*
 * Inflates the svga_list layout and keeps references to its FrameLayout root, an SVGAImageView, a
 * RecyclerView inside a SwipeRefreshLayout, and an included view. inflate() wraps the included
 * view in its own ContainerBinding before passing everything to the constructor. a() returns the
 * outer root.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.opensource.svgaplayer.SVGAImageView;

/**
 * Besides plain views, this holder keeps momentSubscribeEmptyLayout, a nested ContainerBinding. The included
 * layout's root is therefore reached as momentSubscribeEmptyLayout.root.
 */
public final class SvgaListBinding implements j1.d0.a_2 {
    public final FrameLayout root;

    public final SVGAImageView sollatixSvga;

    public final ContainerBinding momentSubscribeEmptyLayout;

    public final RecyclerView recyclerview;

    public final SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Parameters feed differently named fields: svgaView into sollatixSvga, contentBinding into
     * momentSubscribeEmptyLayout, recyclerView into recyclerview and swipeRefresh into
     * swipeRefreshLayout.
     */
    public SvgaListBinding(
            FrameLayout rootView,
            SVGAImageView svgaView,
            ContainerBinding contentBinding,
            RecyclerView recyclerView,
            SwipeRefreshLayout swipeRefresh) {
        this.root = rootView;
        this.sollatixSvga = svgaView;
        this.momentSubscribeEmptyLayout = contentBinding;
        this.recyclerview = recyclerView;
        this.swipeRefreshLayout = swipeRefresh;
    }

    @Override
    public View a() {
        return root;
    }

    /** The subscribed moments page (layout svga_list). */
    public static SvgaListBinding inflate(LayoutInflater inflater) {
        // Inflated with no parent, so the root stays unattached until the caller adds it to a
        // parent.
        View root = inflater.inflate(com.tangyu.yutian.R.layout.svga_list, null, false);
        // The root must be a FrameLayout, and so must the view with id
        // moment_subscribe_empty_layout, because ContainerBinding takes one. If that id is absent,
        // the nested binding is still created, but with a null root.
        return new SvgaListBinding((FrameLayout) root,
                root.findViewById(com.tangyu.yutian.R.id.sollatix_svga),
                new ContainerBinding(root.findViewById(com.tangyu.yutian.R.id.moment_subscribe_empty_layout)),
                root.findViewById(com.tangyu.yutian.R.id.recyclerview),
                root.findViewById(com.tangyu.yutian.R.id.swipe_refresh_layout));
    }
}
