/*
 * Holds the mic queue dialog's list and apply button as the caller passes them in, and returns the
 * LinearLayout root from a().
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/** dialog_live_mic_users: the queue's rows and the apply button. */
public final class LiveMicUsersDialogBinding implements j1.d0.a_2 {
    public final LinearLayout root;

    /**
     * The rows are drawn by whatever adapter the caller sets on this list.
     */
    public final RecyclerView recyclerView;

    public final TextView btnApply;

    public LiveMicUsersDialogBinding(LinearLayout rootView, RecyclerView recyclerView, TextView btnApply) {
        this.root = rootView;
        this.recyclerView = recyclerView;
        this.btnApply = btnApply;
    }

    @Override
    public View a() {
        return root;
    }
}
