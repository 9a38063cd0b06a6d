/*
 * Binds the room create/edit form. inflate builds the layout with no parent, finds each of the
 * nine required child views through find, which throws if one is absent, and passes them to the
 * constructor in declaration order. The constructor only stores references, and a() returns the
 * root.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tangyu.yutian.R;

/**
 * The voice room's create/edit form (layout room_profile_edit): cover, name with its random-name
 * button, announcement, tags, game models, the free-mic and private-room switches and submit.
 */
public final class RoomProfileEditBinding implements j1.d0.a_2 {
    public final LinearLayout root;

    public final SimpleDraweeView cover;

    public final EditText editNameText;

    public final TextView nameRandomButton;

    public final EditText editAnnouncementText;

    public final RecyclerView recyclerViewTags;

    public final RecyclerView recyclerViewModels;

    public final SwitchCompat freeModeSwitch;

    public final SwitchCompat voiceStatusSwitch;

    public final TextView submitButton;

    public RoomProfileEditBinding(LinearLayout rootView, SimpleDraweeView cover, EditText editNameText,
            TextView nameRandomButton, EditText editAnnouncementText, RecyclerView recyclerViewTags,
            RecyclerView recyclerViewModels, SwitchCompat freeModeSwitch, SwitchCompat voiceStatusSwitch,
            TextView submitButton) {
        this.root = rootView;
        this.cover = cover;
        this.editNameText = editNameText;
        this.nameRandomButton = nameRandomButton;
        this.editAnnouncementText = editAnnouncementText;
        this.recyclerViewTags = recyclerViewTags;
        this.recyclerViewModels = recyclerViewModels;
        this.freeModeSwitch = freeModeSwitch;
        this.voiceStatusSwitch = voiceStatusSwitch;
        this.submitButton = submitButton;
    }

    @Override
    public View a() {
        return root;
    }

    public static RoomProfileEditBinding inflate(LayoutInflater inflater) {
        // With no parent, the root's layout_ attributes are not applied at inflate; params come
        // from wherever the view is later placed.
        View root = inflater.inflate(R.layout.room_profile_edit, null, false);
        // Arguments are evaluated left to right, so the first missing id in this order is the one
        // reported. Each find's type is inferred from the constructor parameter it fills, so a
        // view of the wrong class fails at this call with ClassCastException.
        return new RoomProfileEditBinding((LinearLayout) root,
                find(root, R.id.cover, "cover"),
                find(root, R.id.edit_name_text, "editNameText"),
                find(root, R.id.name_random_button, "nameRandomButton"),
                find(root, R.id.edit_announcement_text, "editAnnouncementText"),
                find(root, R.id.recycler_view_tags, "recyclerViewTags"),
                find(root, R.id.recycler_view_models, "recyclerViewModels"),
                find(root, R.id.free_mode_switch, "freeModeSwitch"),
                find(root, R.id.voice_status_switch, "voiceStatusSwitch"),
                find(root, R.id.submit_button, "submitButton"));
    }

    /**
     * Generic on the expected type, so one helper serves every view class. The name only labels
     * the error: for example, a layout without R.id.submit_button throws "Missing required view
     * with ID: submitButton".
     */
    private static <T extends View> T find(View root, int id, String name) {
        T view = root.findViewById(id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + name);
        }
        return view;
    }
}
