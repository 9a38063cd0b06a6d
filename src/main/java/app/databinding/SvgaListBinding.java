package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.opensource.svgaplayer.SVGAImageView;

/**
 * Besides plain views, this holder keeps contentBinding, a nested ContainerBinding. The included
 * layout's root is therefore reached as contentBinding.root.
 */
public final class SvgaListBinding implements j1.d0.a_2 {
    public final FrameLayout root;

    public final SVGAImageView svgaView;

    public final ContainerBinding contentBinding;

    public final RecyclerView recyclerView;

    public final SwipeRefreshLayout swipeRefresh;

    public SvgaListBinding(
            FrameLayout rootView,
            SVGAImageView svgaView,
            ContainerBinding contentBinding,
            RecyclerView recyclerView,
            SwipeRefreshLayout swipeRefresh) {
        this.root = rootView;
        this.svgaView = svgaView;
        this.contentBinding = contentBinding;
        this.recyclerView = recyclerView;
        this.swipeRefresh = swipeRefresh;
    }

    /**
     * Returns the outer FrameLayout, not the nested binding's root.
     */
    @Override
    public View a() {
        return root;
    }
}
