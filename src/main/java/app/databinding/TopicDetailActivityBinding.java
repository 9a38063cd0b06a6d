/*
 * Binds the topic detail screen. inflate builds the layout without a parent, and the private
 * constructor finds the app bar, header image and texts, refresh layout and list by id, keeping
 * each in a final field. a() returns the CoordinatorLayout root.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.obvovik.lanling.R;

/** The topic page (topic_detail_activity): the collapsing header with the topic, its moments, and the button to post under it. */
public final class TopicDetailActivityBinding implements j1.d0.a_2 {
    public final CoordinatorLayout root;

    public final AppBarLayout appBar;

    public final ImageView topicImage;

    public final TextView title;

    public final TextView topicTitle;

    public final TextView topicDesc;

    public final TextView topicView;

    public final SwipeRefreshLayout swipeRefreshLayout;

    public final RecyclerView recyclerview;

    /**
     * No lookup is checked, so any id missing from the layout leaves its field null until first
     * use. The cast requires a CoordinatorLayout root.
     */
    private TopicDetailActivityBinding(View root) {
        this.root = (CoordinatorLayout) root;
        this.appBar = root.findViewById(R.id.app_bar);
        this.topicImage = root.findViewById(R.id.topic_image);
        this.title = root.findViewById(R.id.title);
        this.topicTitle = root.findViewById(R.id.topic_title);
        this.topicDesc = root.findViewById(R.id.topic_desc);
        this.topicView = root.findViewById(R.id.topic_view);
        this.swipeRefreshLayout = root.findViewById(R.id.swipe_refresh_layout);
        this.recyclerview = root.findViewById(R.id.recyclerview);
    }

    public static TopicDetailActivityBinding inflate(LayoutInflater inflater) {
        // Passing null as the parent means the root's layout_ attributes are not turned into
        // layout params here.
        return new TopicDetailActivityBinding(inflater.inflate(R.layout.topic_detail_activity, null, false));
    }

    @Override
    public View a() {
        return root;
    }
}
