/*
 * Handles clicks on the moment detail screen, with activity cast to MomentDetailActivity and the
 * action chosen by type. Types 0 to 2 cast the result of a_2.a(it) to MomentItemData and do
 * nothing when it or its user is null. Type 0 opens another user's page. Type 1 shows a
 * MomentDetailFragment dialog for one's own moment, or a report dialog otherwise. Type 2 enqueues
 * a COIN_SOLLATIX request and tracks a greet event. Type 3 resets the comment input and shows the
 * keyboard, and other types throw a NullPointerException.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import androidx.emoji.widget.EmojiEditText;
import androidx.fragment.app.FragmentManager;

import com.uc.webview.export.internal.utility.a_2;
import com.obvovik.base.model.User;
import com.obvovik.base.net.request.JsonEventRequest;
import com.obvovik.lanling.R;
import com.obvovik.lanling.event.coin.CoinSollatixEvent;
import com.obvovik.lanling.feature.moment.MomentDetailActivity;
import com.obvovik.lanling.router.Router;

import app.font.ApiUrls;

import base.analytics.AnalyticsTracker;
import lib.common.core.base.Analytics;
import app.analytics.core.AnalyticsSink;
import app.base.dialog.BaseDialogFragment2;
import lib.ui.keyboard.EditTextHelper;
import core.app.client.feature.moment.detail.MomentDetailFragment;
import app.moment.dialog.MomentReportDialog;
import app.moment.detail.model.MomentItemData;
import app.track.ClickTracker;
import app.base.user.UserData;

import in.srain.cube.request.RequestData;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class MomentDetailClickListener implements View.OnClickListener {
    public final int type;
    public final Object activity;

    public MomentDetailClickListener(int type, Object activity) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onClick(View it) {
        switch(this.type) {
            case 0: {
                ClickTracker.trackClick(it);
                MomentItemData item = (MomentItemData) a_2.a(it);
                if (item != null) {
                    User user = item.user;
                    // isSelf filters out the viewer's own uid, so tapping one's own entry opens
                    // nothing.
                    if (user != null && !UserData.instance.isSelf(user.getUid())) {
                        Router router = Router.getInstance();
                        MomentDetailActivity activity = (MomentDetailActivity)this.activity;

                        // Fixed arguments are passed: false, the source moments_icon and an empty
                        // string.
                        router.openUserPage(activity, user, false, "moments_icon", "");
                    }
                }
                break;
            }
            case 1: {
                ClickTracker.trackClick(it);
                MomentItemData item = (MomentItemData) a_2.a(it);
                if (item != null) {
                    User user = item.user;
                    if (user != null) {
                        // Which dialog appears depends only on isSelf for the author's uid. Both
                        // branches need a non-null feed id, or the Kotlin check throws.
                        if (UserData.instance.isSelf(user.getUid())) {
                            String uid = user.getUid();
                            Intrinsics.checkNotNullExpressionValue(uid, "user.uid");
                            String feedId = item.feed.getId();
                            Intrinsics.checkNotNullExpressionValue(feedId, "moment.feed.id");
                            BaseDialogFragment2 dialog = MomentDetailFragment.newInstance(uid, feedId);
                            FragmentManager fragmentManager = ((MomentDetailActivity)this.activity).getSupportFragmentManager();
                            Intrinsics.checkNotNullExpressionValue(fragmentManager, "supportFragmentManager");
                            // The dialog is shown with showSafely under the tag
                            // MomentDeleteDialog.
                            dialog.showSafely(fragmentManager, "MomentDeleteDialog");
                        } else {
                            String feedId = item.feed.getId();
                            Intrinsics.checkNotNullExpressionValue(feedId, "moment.feed.id");
                            // new ArrayList copies the feed's images, so the dialog gets its own
                            // list. An empty string is passed as the second argument.
                            BaseDialogFragment2 dialog = MomentReportDialog.newInstance(feedId, "", new ArrayList<String>(item.feed.getImages()));
                            FragmentManager fragmentManager = ((MomentDetailActivity)this.activity).getSupportFragmentManager();
                            Intrinsics.checkNotNullExpressionValue(fragmentManager, "supportFragmentManager");
                            dialog.showSafely(fragmentManager, "MomentReportDialog");
                        }
                    }
                }
                break;
            }
            case 2: {
                ClickTracker.trackClick(it);
                MomentItemData item = (MomentItemData) a_2.a(it);
                if (item != null) {
                    User user = item.user;
                    if (user != null) {
                        // The activity's request tag must be non-null, or checkNotNullParameter
                        // throws before the request is built.
                        Object requestTag = ((MomentDetailActivity)this.activity).getRequestTag();
                        String uid = user.getUid();
                        Intrinsics.checkNotNullExpressionValue(uid, "user.uid");
                        Intrinsics.checkNotNullParameter(requestTag, "requestTag");
                        Intrinsics.checkNotNullParameter(uid, "uid");
                        // The request URL is set to COIN_SOLLATIX and the query gets to set to the
                        // author's uid before enqueue. The greet event is tracked right after
                        // enqueue.
                        JsonEventRequest<CoinSollatixEvent> request = new JsonEventRequest<>(requestTag, CoinSollatixEvent.class);
                        RequestData requestData = request.getRequestData();
                        requestData.setRequestUrl(ApiUrls.COIN_SOLLATIX);
                        requestData.addQueryData("to", uid);
                        request.enqueue();
                        Intrinsics.checkNotNullParameter("moment_detail", "from");
                        Bundle bundle = new Bundle();
                        bundle.putString("from", "moment_detail");
                        // 统计
                        Analytics analytics = Analytics.getInstance();
                        AnalyticsSink sink = analytics.sink;
                        // Tracking happens only when a sink is set and is cast to
                        // AnalyticsTracker. flush runs either way.
                        if(null != sink){
                            AnalyticsTracker tracker = (AnalyticsTracker)sink;
                            tracker.track("greet", bundle);
                        }
                        Analytics.getInstance().flush();
                    }
                }
                break;
            }
            case 3:
                ClickTracker.trackClick(it);
                MomentDetailActivity.Companion.resetCommentInput((MomentDetailActivity)this.activity);
                // resetCommentInput runs first, so the keyboard opens on a freshly reset input.
                // The edit_text view must be an EmojiEditText for the cast.
                EditTextHelper.showIme((EmojiEditText)((MomentDetailActivity)this.activity).findViewById(R.id.edit_text));
                break;
            default:
                throw null;
        }

    }


}
