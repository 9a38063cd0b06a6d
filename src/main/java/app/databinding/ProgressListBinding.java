/*
 * Binds the topic search screen. inflate builds the layout with no parent, and the private
 * constructor looks up each of the seven child views by id once, keeping them in final fields. a()
 * returns the root LinearLayout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obvovik.lanling.R;

/** The topic search page (topic_search_activity): the keyword box, its clear button, the results and the offer to create the topic. */
public final class ProgressListBinding implements j1.d0.a_2 {
    public final LinearLayout root;

    public final EditText searchEdit;

    public final View cancel;

    public final ProgressBar progressBar;

    public final TextView hotTopicTitle;

    public final TextView newTopicPreview;

    public final TextView createButton;

    public final RecyclerView recyclerView;

    /**
     * Takes a plain View and casts it, so a layout whose root isn't a LinearLayout fails here with
     * ClassCastException. Missing ids leave their fields null.
     */
    private ProgressListBinding(View root) {
        this.root = (LinearLayout) root;
        this.searchEdit = root.findViewById(R.id.search_edit);
        this.cancel = root.findViewById(R.id.cancel);
        this.progressBar = root.findViewById(R.id.progress_bar);
        this.hotTopicTitle = root.findViewById(R.id.hot_topic_title);
        this.newTopicPreview = root.findViewById(R.id.new_topic_preview);
        this.createButton = root.findViewById(R.id.create_button);
        this.recyclerView = root.findViewById(R.id.recycler_view);
    }

    public static ProgressListBinding inflate(LayoutInflater inflater) {
        // With a null parent, the root's own layout_ attributes are not turned into layout params.
        // The view gets params only when it is later added somewhere.
        return new ProgressListBinding(inflater.inflate(R.layout.topic_search_activity, null, false));
    }

    @Override
    public View a() {
        return root;
    }
}
