/*
 * Dispatches the clicks of the mine tab for the MainMineViewController held as target, by action
 * codes 0 to 7. Codes 0 to 2 open the friend list at index 2, 1 and 0 and hide the matching
 * new-count badge. Code 3 opens the privilege page, or requests user data if none is loaded. Code
 * 4 shows the check-in dialog. Code 5 turns the sign-in reminder on through a calendar permission
 * request, or asks before turning it off. Code 6 opens PriroLioActivity and code 7 opens the
 * family hall. Each code records the click first; an unknown code throws a NullPointerException.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.obvovik.base.net.request.JsonEventRequest;
import com.obvovik.lanling.R;
import com.obvovik.lanling.event.mine.MineSignInDataEvent;
import com.obvovik.lanling.event.myprivilege.data.bean.MemberShipBean;
import com.obvovik.lanling.event.user.UserMineEvent;
import com.obvovik.lanling.feature.prirolio.PriroLioActivity;
import com.obvovik.lanling.feature.myprivilege.MyPrivilegeActivity;
import com.obvovik.lanling.feature.view.weight.dialog.LanLingNormalDialog;
import com.obvovik.lanling.router.Router;

import app.base.dialog.BaseDialogFragment2;
import app.font.ApiUrls;
import app.checkin.dialog.CheckInDialogFragment;
import core.app.client.feature.mine.controller.ConfirmCloseReminderListener;
import feature.mine.controller.MainMineViewController;
import feature.mine.controller.SignInReminderListener;
import app.permission.CalendarPermissionCallback;
import app.permission.PermissionCallbackHolder;
import app.permission.PermissionRequest;
import kotlin.jvm.internal.Intrinsics;
import app.track.ClickTracker;

public final class MineTabClickListener implements View.OnClickListener {
    // Selects which click handler runs
    public final int action;
    /**
     * Must be a MainMineViewController. The cases read its fragment, userMineEvent,
     * mineSignInDataEvent and lock fields.
     */
    public final Object target;

    public MineTabClickListener(int i, Object obj) {
        this.action = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        int i = this.action;
        boolean z = false;
        switch (i) {
            case 0:
                ClickTracker.track(view);
                Router.Companion companion = Router.Companion;
                // The fragment's activity is passed on as returned, even if it is null.
                Router.getInstance().openFriendListAtIndex(((MainMineViewController) this.target).fragment.getActivity(), 2);
                TextView textView = (TextView) ((MainMineViewController) this.target).fragment.findCachedViewById(R.id.tvNewFansNum);
                Intrinsics.checkNotNullExpressionValue(textView, "fragment.tvNewFansNum");
                // 8 is View.GONE, so the badge also stops taking layout space.
                textView.setVisibility(8);
                return;
            case 1:
                ClickTracker.track(view);
                Router.Companion companion2 = Router.Companion;
                // Index 1 pairs with the tvNewFollowNum badge; otherwise the steps match code 0.
                Router.getInstance().openFriendListAtIndex(((MainMineViewController) this.target).fragment.getActivity(), 1);
                TextView textView2 = (TextView) ((MainMineViewController) this.target).fragment.findCachedViewById(R.id.tvNewFollowNum);
                Intrinsics.checkNotNullExpressionValue(textView2, "fragment.tvNewFollowNum");
                textView2.setVisibility(8);
                return;
            case 2:
                ClickTracker.track(view);
                Router.Companion companion3 = Router.Companion;
                // Index 0 pairs with the tvNewFriendNum badge.
                Router.getInstance().openFriendListAtIndex(((MainMineViewController) this.target).fragment.getActivity(), 0);
                TextView textView3 = (TextView) ((MainMineViewController) this.target).fragment.findCachedViewById(R.id.tvNewFriendNum);
                Intrinsics.checkNotNullExpressionValue(textView3, "fragment.tvNewFriendNum");
                textView3.setVisibility(8);
                return;
            case 3:
                ClickTracker.track(view);
                MainMineViewController mainMineViewController = (MainMineViewController) this.target;
                // If user data is loaded but the fragment has no activity, the click does nothing.
                if (mainMineViewController.userMineEvent != null) {
                    Context activity = mainMineViewController.fragment.getActivity();
                    if (activity != null) {
                        Router.Companion companion4 = Router.Companion;
                        Router instance = Router.getInstance();
                        Intrinsics.checkNotNullExpressionValue(activity, "it1");
                        UserMineEvent userMineEvent = ((MainMineViewController) this.target).userMineEvent;
                        Intrinsics.checkNotNull(userMineEvent);
                        MemberShipBean membership = userMineEvent.getMembership();
                        // The Router instance is only null-checked here, and a null instance
                        // throws a NullPointerException. The intent is built directly, with the
                        // membership bean as the privilege_user_data extra.
                        if (instance != null) {
                            Intrinsics.checkNotNullParameter(activity, "context");
                            // Throws if the loaded UserMineEvent carries no membership.
                            Intrinsics.checkNotNullParameter(membership, "memberShip");
                            Intent intent = new Intent(activity, MyPrivilegeActivity.class);
                            intent.putExtra("privilege_user_data", membership);
                            activity.startActivity(intent);
                            return;
                        }
                        throw null;
                    }
                    return;
                }
                // No user data loaded yet, so request it instead of opening the page
                Object obj = mainMineViewController.lock;
                // The controller's lock object is the tag of the UserMineEvent request to
                // USER_MINE_URL. This click never opens the privilege page.
                Intrinsics.checkNotNullParameter(obj, "requestTag");
                JsonEventRequest jsonEventRequest = new JsonEventRequest(obj, UserMineEvent.class);
                jsonEventRequest.getRequestData().setRequestUrl(ApiUrls.USER_MINE_URL);
                jsonEventRequest.enqueue();
                return;
            case 4:
                ClickTracker.track(view);
                MineSignInDataEvent mineSignInDataEvent = ((MainMineViewController) this.target).mineSignInDataEvent;
                // If the check-in data has not arrived yet, the click is ignored.
                if (mineSignInDataEvent != null) {
                    CheckInDialogFragment.Companion companion5 = CheckInDialogFragment.Companion;
                    // The popup info and the string "mine" build the dialog, which is shown on the
                    // fragment's parent FragmentManager under the tag CheckInDialogFragment.
                    BaseDialogFragment2 newInstance = CheckInDialogFragment.newInstance(mineSignInDataEvent.getCheckInPopupInfo(), "mine");
                    androidx.fragment.app.FragmentManager parentFragmentManager = ((MainMineViewController) this.target).fragment.getParentFragmentManager();
                    Intrinsics.checkNotNullExpressionValue(parentFragmentManager, "fragment.parentFragmentManager");
                    newInstance.show(parentFragmentManager, "CheckInDialogFragment");
                    return;
                }
                return;
            case 5:
                ClickTracker.track(view);
                SwitchCompat switchCompat = (SwitchCompat) ((MainMineViewController) this.target).fragment.findCachedViewById(R.id.cbRemind);
                Intrinsics.checkNotNullExpressionValue(switchCompat, "fragment.cbRemind");
                // A SwitchCompat toggles itself before its click listener runs, so checked here
                // means the user has just switched the reminder on.
                if (switchCompat.isChecked()) {
                    MainMineViewController mainMineViewController2 = (MainMineViewController) this.target;
                    androidx.fragment.app.FragmentActivity activity2 = mainMineViewController2.fragment.getActivity();
                    SignInReminderListener signInReminderListener = new SignInReminderListener(mainMineViewController2);
                    Intrinsics.checkNotNullParameter(signInReminderListener, "listener");
                    if (activity2 != null) {
                        // The listener is stored in the static PermissionCallbackHolder.listener
                        // before the request starts, so each later click replaces it. With no
                        // activity, nothing is stored or requested.
                        PermissionCallbackHolder.listener = signInReminderListener;
                        // Both the read and write calendar permissions are asked for together,
                        // with a CalendarPermissionCallback bound to the same activity.
                        new PermissionRequest(activity2)
                                .permissions("android.permission.READ_CALENDAR", "android.permission.WRITE_CALENDAR")
                                .callback(new CalendarPermissionCallback(activity2));
                        return;
                    }
                    return;
                }
                MainMineViewController mainMineViewController3 = (MainMineViewController) this.target;
                if (mainMineViewController3 != null) {
                    LanLingNormalDialog.Builder companion6 = LanLingNormalDialog.Builder;
                    androidx.fragment.app.FragmentManager parentFragmentManager2 = mainMineViewController3.fragment.getParentFragmentManager();
                    Intrinsics.checkNotNullExpressionValue(parentFragmentManager2, "fragment.parentFragmentManager");
                    // Switching off shows a dialog with an empty title, a message and confirm and
                    // cancel labels. ConfirmCloseReminderListener on the controller receives the
                    // answer.
                    LanLingNormalDialog.show(parentFragmentManager2, "", "关闭提醒后可能会错过签到 是否确定要关闭", "确认", "取消", new ConfirmCloseReminderListener(mainMineViewController3));
                    return;
                }
                throw null;
            case 6:
                ClickTracker.track(view);
                // A fragment without an activity ignores the click.
                Context activity3 = ((MainMineViewController) this.target).fragment.getActivity();
                if (activity3 != null) {
                    Router.Companion companion7 = Router.Companion;
                    Router instance2 = Router.getInstance();
                    Intrinsics.checkNotNullExpressionValue(activity3, "it1");
                    if (instance2 != null) {
                        Intrinsics.checkNotNullParameter(activity3, "context");
                        // PriroLioActivity is started with no extras.
                        Intent intent2 = new Intent(activity3, PriroLioActivity.class);
                        activity3.startActivity(intent2);
                        return;
                    }
                    throw null;
                }
                return;
            case 7:
                ClickTracker.track(view);
                MainMineViewController mainMineViewController4 = (MainMineViewController) this.target;
                // The family hall opens only once user data is loaded. Unlike code 3, no request
                // is made when the data is missing.
                if (mainMineViewController4.userMineEvent != null) {
                    Router.Companion companion8 = Router.Companion;
                    Router.getInstance().openFamilyHall(((MainMineViewController) this.target).fragment.getContext());
                    return;
                }
                return;
            // Any code outside 0 to 7 throws a NullPointerException.
            default:
                throw null;
        }
    }
}
