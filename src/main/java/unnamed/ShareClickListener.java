package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.tangyu.yutian.R;
import com.uc.webview.export.internal.utility.a_2;
import com.obvovik.lanling.share.ShareHelper;
import com.obvovik.lanling.share.ShareSuccessEvent;

import core.app.client.feature.invite.share.ShareDialog;
import core.app.client.share.ShareTracker;
import kotlin.jvm.internal.Intrinsics;
import base.toast.ToastManager;
import app.base.user.UserData;
import app.track.ClickTracker;

public final class ShareClickListener implements View.OnClickListener {
    // Selects which share channel this listener handles
    public final int action;
    public final Object target;

    public ShareClickListener(int i, Object obj) {
        this.action = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        // Fallback share string used by codes 1 to 5 when a_2.a returns null; code 0 falls back
        // differently.
        String str = "";
        switch (this.action) {
            case 0:
                ClickTracker.track(view);
                String str2 = (String) a_2.a(view);
                if (str2 == null) {
                    // Without a tagged share text the user's data is shared instead
                    UserData userData = UserData.instance;
                    Intrinsics.checkNotNullExpressionValue(userData, "UserData.getInstance()");
                    // Example: with no string from the view, the current user's uid is shared.
                    str2 = userData.uid;
                }
                // A dialog with no Context ignores the click and stays open.
                if (((ShareDialog) this.target).getContext() != null) {
                    // The label is recorded only when a_2.c(a_2.c(), package) returns true. The
                    // share call runs either way.
                    if (a_2.c(a_2.c(), "com.tencent.mm")) {
                        ShareDialog.recordChannel((ShareDialog) this.target, "wechat");
                    }
                    // The flag is false here and true in code 1; otherwise the two cases match.
                    ShareTracker.sharer.shareWeChat(str2, false);
                    ((ShareDialog) this.target).dismiss();
                }
                return;
            case 1:
                ClickTracker.track(view);
                String str3 = (String) a_2.a(view);
                if (str3 != null) {
                    str = str3;
                }
                if (((ShareDialog) this.target).getContext() != null) {
                    if (a_2.c(a_2.c(), "com.tencent.mm")) {
                        ShareDialog.recordChannel((ShareDialog) this.target, "wechat_moments");
                    }
                    ShareTracker.sharer.shareWeChat(str, true);
                    ((ShareDialog) this.target).dismiss();
                }
                return;
            case 2:
                ClickTracker.track(view);
                String str4 = (String) a_2.a(view);
                if (str4 != null) {
                    str = str4;
                }
                Context context = ((ShareDialog) this.target).getContext();
                if (context != null) {
                    // For codes 2 to 5, the share string is stored on the dialog before anything
                    // is launched.
                    ShareDialog.recordShareText((ShareDialog) this.target, str);
                    if (a_2.c(a_2.c(), "com.tencent.mobileqq")) {
                        ShareDialog.recordChannel((ShareDialog) this.target, "qq");
                    }
                    ShareDialog.recordChannel((ShareDialog) this.target, "qq");
                    ShareHelper shareHelper = ShareHelper.INSTANCE;
                    Intrinsics.checkNotNullExpressionValue(context, "context");
                    Intrinsics.checkNotNullParameter(context, "context");
                    Intrinsics.checkNotNullParameter(str, "text");
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.SEND");
                    intent.setComponent((ComponentName) ShareHelper.qqComponent.getValue());
                    intent.putExtra("android.intent.extra.STREAM", Uri.EMPTY);
                    // FLAG_ACTIVITY_NEW_TASK lets startActivity work even when the dialog's
                    // Context is not an activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setType("image/*");
                    intent.putExtra("summary", str);
                    // The activity starts and a ShareSuccessEvent is posted only when
                    // a_2.a(context, intent) returns true; otherwise the
                    // invite_share_qq_not_exist_toast toast is shown. The dialog is dismissed in
                    // both cases.
                    if (a_2.a(context, intent)) {
                        context.startActivity(intent);
                        new ShareSuccessEvent().post();
                    } else {
                        ToastManager.getInstance().show(R.string.invite_share_qq_not_exist_toast);
                    }
                    ((ShareDialog) this.target).dismiss();
                    return;
                }
                return;
            case 3:
                ClickTracker.track(view);
                String str5 = (String) a_2.a(view);
                if (str5 != null) {
                    str = str5;
                }
                Context context2 = ((ShareDialog) this.target).getContext();
                if (context2 != null) {
                    ShareDialog.recordShareText((ShareDialog) this.target, str);
                    if (a_2.c(a_2.c(), "com.immomo.momo")) {
                        ShareDialog.recordChannel((ShareDialog) this.target, "momo");
                    }
                    ShareHelper shareHelper2 = ShareHelper.INSTANCE;
                    Intrinsics.checkNotNullExpressionValue(context2, "context");
                    Intrinsics.checkNotNullParameter(context2, "context");
                    // getLaunchIntentForPackage returns null when the package has no launcher
                    // entry, and that null is passed to a_2.a. The stored string is not put on
                    // this intent, so the launched app receives no text.
                    Intent launchIntentForPackage = context2.getPackageManager().getLaunchIntentForPackage("com.immomo.momo");
                    if (a_2.a(context2, launchIntentForPackage)) {
                        context2.startActivity(launchIntentForPackage);
                        new ShareSuccessEvent().post();
                    }
                    ((ShareDialog) this.target).dismiss();
                    return;
                }
                return;
            case 4:
                ClickTracker.track(view);
                String str6 = (String) a_2.a(view);
                if (str6 != null) {
                    str = str6;
                }
                Context context3 = ((ShareDialog) this.target).getContext();
                if (context3 != null) {
                    ShareDialog.recordShareText((ShareDialog) this.target, str);
                    if (a_2.c(a_2.c(), "com.smile.gifmaker")) {
                        ShareDialog.recordChannel((ShareDialog) this.target, "kuaishou");
                    }
                    ShareDialog.recordChannel((ShareDialog) this.target, "kuaishou");
                    ShareHelper shareHelper3 = ShareHelper.INSTANCE;
                    Intrinsics.checkNotNullExpressionValue(context3, "it");
                    Intrinsics.checkNotNullParameter(context3, "context");
                    Intent launchIntentForPackage2 = context3.getPackageManager().getLaunchIntentForPackage("com.smile.gifmaker");
                    // Same launch-and-post pattern as code 3, with a different package.
                    if (a_2.a(context3, launchIntentForPackage2)) {
                        context3.startActivity(launchIntentForPackage2);
                        new ShareSuccessEvent().post();
                    }
                    ((ShareDialog) this.target).dismiss();
                    return;
                }
                return;
            case 5:
                ClickTracker.track(view);
                String str7 = (String) a_2.a(view);
                if (str7 != null) {
                    str = str7;
                }
                Context context4 = ((ShareDialog) this.target).getContext();
                if (context4 != null) {
                    ShareDialog.recordShareText((ShareDialog) this.target, str);
                    if (a_2.c(a_2.c(), "com.ss.android.ugc.aweme")) {
                        ShareDialog.recordChannel((ShareDialog) this.target, "douyin");
                    }
                    ShareDialog.recordChannel((ShareDialog) this.target, "douyin");
                    ShareHelper shareHelper4 = ShareHelper.INSTANCE;
                    Intrinsics.checkNotNullExpressionValue(context4, "it");
                    Intrinsics.checkNotNullParameter(context4, "context");
                    Intent launchIntentForPackage3 = context4.getPackageManager().getLaunchIntentForPackage("com.ss.android.ugc.aweme");
                    // Again the launcher intent is started only when a_2.a accepts it, and the
                    // dialog closes either way.
                    if (a_2.a(context4, launchIntentForPackage3)) {
                        context4.startActivity(launchIntentForPackage3);
                        new ShareSuccessEvent().post();
                    }
                    ((ShareDialog) this.target).dismiss();
                    return;
                }
                return;
            // Any code outside 0 to 5 throws a NullPointerException.
            default:
                throw null;
        }
    }
}
