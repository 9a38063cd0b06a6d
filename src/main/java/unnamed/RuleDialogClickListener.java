/*
 * Handles two clicks in RoomInfoDialogFragment after recording them. Mode 0 opens a rule dialog on
 * the parent fragment manager, with its body text taken from a string resource; mode 1 closes the
 * fragment.
 */
package unnamed;

import android.view.View;

import androidx.fragment.app.FragmentManager;

import app.track.ClickTracker;
import d.a.a.a.v0.voiceroom.RoomInfoDialogFragment;

import com.tangyu.yutian.R;
import com.obvovik.lanling.feature.view.weight.dialog.LanLingNormalDialog;

public final class RuleDialogClickListener implements View.OnClickListener {
    public final int mode;
    public final Object fragment;

    public RuleDialogClickListener(int mode, Object fragment) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                ClickTracker.track(view);
                LanLingNormalDialog.Builder builder = LanLingNormalDialog.companion;
                // The parent manager is used so the new dialog is hosted outside this dialog
                // fragment.
                FragmentManager parentFragmentManager = ((RoomInfoDialogFragment) fragment).getParentFragmentManager();
                String ruleText = com.uc.webview.export.internal.utility.a_2.h(R.string.room_top_rank_ruld);
                LanLingNormalDialog.Builder.show(builder, parentFragmentManager, "规则说明", ruleText, "", "我知道了", null, 3, false, 128);
                return;
            case 1:
                ClickTracker.track(view);
                ((RoomInfoDialogFragment) fragment).close();
                return;
            default:
                throw null;
        }
    }
}
