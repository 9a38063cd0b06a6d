/*
 * Handles clicks on the invite screen, with activity cast to InviteActivity and every case
 * recording the click first. Type 0 shares the invite text and logs invite_share_v2. Type 1 shows
 * a tip dialog. Type 2 passes the user's uid to a_2.d and shows a toast. Type 3 opens
 * InviteWithdrawActivity when getCanWithdraw is positive, and otherwise shows a hint. Type 4 opens
 * the share dialog, and unknown types throw a NullPointerException.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.tangyu.yutian.R;
import com.uc.webview.export.internal.utility.a_2;
import com.obvovik.lanling.event.invite.InviteIndexEvent;
import com.obvovik.lanling.feature.invite.activity.InviteActivity;
import com.obvovik.lanling.feature.invite.activity.InviteWithdrawActivity;
import com.obvovik.lanling.feature.view.weight.dialog.LanLingNormalDialog;
import com.obvovik.lanling.router.Router;

import base.analytics.AnalyticsTracker;
import lib.common.core.base.Analytics;
import app.analytics.core.AnalyticsSink;
import app.share.ShareHelper;
import base.toast.ToastManager;
import app.track.ClickTracker;
import app.base.user.UserData;

import kotlin.jvm.internal.Intrinsics;

public final class InviteClickListener implements View.OnClickListener {
    public final int type;
    public final Object activity;

    public InviteClickListener(int type, Object activity) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onClick(View it) {
        InviteIndexEvent inviteIndex;
        switch(this.type) {
            case 0:
                ClickTracker.trackClick(it);
                inviteIndex = ((InviteActivity)this.activity).inviteIndex;
                // When inviteIndex is null, the click is only recorded and nothing is shared.
                if (inviteIndex != null) {
                    String share = inviteIndex.getShare();
                    // The share text must be non-null, or the Kotlin check throws before sharing.
                    Intrinsics.checkNotNullExpressionValue(share, "it.share");
                    Intrinsics.checkNotNullParameter(share, "content");
                    Intrinsics.checkNotNullParameter("main", "from");
                    ShareHelper shareHelper = ShareHelper.instance;
                    a_2.c();
                    shareHelper.share(share, false);
                    Bundle bundle = new Bundle();
                    bundle.putString("from", "main");
                    // The event is tracked only when an analytics sink is set, and that sink is
                    // cast to AnalyticsTracker. flush runs either way.
                    Analytics analytics = Analytics.getInstance();
                    AnalyticsSink sink = analytics.sink;
                    if(sink != null) {
                        AnalyticsTracker tracker = (AnalyticsTracker)sink;
                        tracker.track("invite_share_v2", bundle);
                    }

                    Analytics.getInstance().flush();
                }
                break;
            case 1:
                ClickTracker.trackClick(it);
                LanLingNormalDialog.Builder builder = LanLingNormalDialog.Builder;
                FragmentManager fragmentManager = ((InviteActivity)this.activity).getSupportFragmentManager();
                Intrinsics.checkNotNullExpressionValue(fragmentManager, "supportFragmentManager");
                // Title, content and button text come from string resources, and each is
                // null-checked before the dialog is shown through the activity's fragment manager.
                String title = a_2.h(R.string.invite_tip_title);
                Intrinsics.checkNotNullExpressionValue(title, "AppContext.getString(R.string.invite_tip_title)");
                String content = a_2.h(R.string.invite_tip_content);
                Intrinsics.checkNotNullExpressionValue(content, "AppContext.getString(R.string.invite_tip_content)");
                String button = a_2.h(R.string.action_known);
                Intrinsics.checkNotNullExpressionValue(button, "AppContext.getString(R.string.action_known)");
                builder.show(fragmentManager, title, content, "", button, null, 8388611, true);
                break;
            case 2:
                ClickTracker.trackClick(it);
                InviteActivity inviteActivity = (InviteActivity)this.activity;
                UserData userData = UserData.instance;
                Intrinsics.checkNotNullExpressionValue(userData, "UserData.getInstance()");
                // uid must be non-null, or a NullPointerException stops the click before a_2.d
                // runs.
                String uid = userData.uid;
                Intrinsics.checkNotNullExpressionValue(uid, "UserData.getInstance().uid");
                a_2.d(inviteActivity, uid);
                ToastManager.getInstance().show(R.string.invite_copy_success_toast);
                break;
            case 3:
                ClickTracker.trackClick(it);
                inviteIndex = ((InviteActivity)this.activity).inviteIndex;
                if (inviteIndex != null) {
                    // getCanWithdraw is compared as a double. For example, 0.5 opens the withdraw
                    // screen, while 0.0 or less shows the hint toast.
                    if (inviteIndex.getCanWithdraw() > 0.0) {
                        Router router = Router.getInstance();
                        InviteActivity activity = (InviteActivity)this.activity;
                        // A null Router makes this case throw a NullPointerException instead of
                        // navigating.
                        if (router == null) {
                            throw null;
                        }

                        Intrinsics.checkNotNullParameter(activity, "activity");
                        router.startActivityOfClass(activity, InviteWithdrawActivity.class);
                    } else {
                        ToastManager.getInstance().show(a_2.h(R.string.invite_cannot_withdraw_hint), true);
                    }
                }
                break;
            case 4:
                ClickTracker.trackClick(it);
                // showShareDialog is static and takes the activity as its argument.
                InviteActivity.showShareDialog((InviteActivity)this.activity);
                break;
            default:
                throw null;
        }

    }
}
