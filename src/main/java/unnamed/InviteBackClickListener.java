/*
 * Reacts to the buttons of InviteBackActivity, recording each click first. Mode 0 opens the invite
 * dialog, mode 1 opens a tip dialog carrying text obtained from the clicked view, and mode 2
 * passes the current user's uid to a helper and then shows a success toast. Dialogs are attached
 * to the activity's support fragment manager.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import app.track.ClickTracker;
import base.toast.ToastManager;
import app.base.user.UserData;
import app.modules.main.feature.invite.dialog.InviteDialog;
import app.modules.main.feature.invite.dialog.InviteTipDialog;

import com.tangyu.yutian.R;
import com.obvovik.lanling.feature.inviteback.InviteBackActivity;

public final class InviteBackClickListener implements View.OnClickListener {
    public final int mode;
    public final Object activity;

    public InviteBackClickListener(int mode, Object activity) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                ClickTracker.track(view);
                FragmentManager supportFragmentManager = ((InviteBackActivity) this.activity).getSupportFragmentManager();
                // Showing needs only the fragment manager; no arguments are passed to the invite
                // dialog.
                InviteDialog.show(supportFragmentManager);
                return;
            case 1:
                ClickTracker.track(view);
                String tips = (String) com.uc.webview.export.internal.utility.a_2.a(view);
                // When no text is obtained from the view, no dialog is opened.
                if (tips != null) {
                    InviteTipDialog tipDialog = new InviteTipDialog();
                    Bundle bundle = new Bundle();
                    // The tip dialog reads its text from this argument key, so the key must match
                    // the dialog's own lookup.
                    bundle.putString("key_invite_tips", tips);
                    tipDialog.setArguments(bundle);
                    FragmentManager fragmentManager = ((InviteBackActivity) this.activity).getSupportFragmentManager();
                    // Tagged "InviteTipDialog" so the fragment manager can find the dialog by tag
                    // later.
                    tipDialog.show(fragmentManager, "InviteTipDialog");
                    return;
                }
                return;
            case 2:
                ClickTracker.track(view);
                InviteBackActivity inviteActivity2 = (InviteBackActivity) this.activity;
                UserData userData = UserData.instance;
                String uid = userData.uid;
                com.uc.webview.export.internal.utility.a_2.d(inviteActivity2, uid);
                // The toast follows the helper call unconditionally; nothing checks a result
                // first.
                ToastManager.getInstance().show(R.string.invite_copy_success_toast);
                return;
            default:
                throw null;
        }
    }
}
