/*
 * Handles two click actions on a moment detail fragment, chosen by the action code given at
 * construction. Action 0 queues a delete request for the moment whose user and feed ids are in the
 * fragment's arguments, then closes the fragment. Action 1 only closes the fragment. Both actions
 * record the click with ClickTracker first, and any other code throws a NullPointerException.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import com.obvovik.lanling.event.moment.DeleteMomentEvent;
import com.obvovik.lanling.feature.moment.data.MomentAction$deleteMoment$1;

import app.font.ApiUrls;
import core.app.client.feature.moment.detail.MomentDetailFragment;
import app.base.request.EventRequestBuilder;
import kotlin.jvm.internal.Intrinsics;
import app.track.ClickTracker;

public final class DeleteMomentClickListener implements View.OnClickListener {
    // Selects which click handler runs
    public final int action;
    /**
     * Must be the MomentDetailFragment. It is cast on every click, so any other type fails with a
     * ClassCastException.
     */
    public final Object target;

    public DeleteMomentClickListener(int i, Object obj) {
        this.action = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        int i = this.action;
        if (i != 0) {
            if (i == 1) {
                ClickTracker.track(view);
                ((MomentDetailFragment) this.target).dismiss();
                return;
            }
            throw null;
        }
        // Deletion goes ahead only when the arguments bundle exists and holds both key_user_id and
        // key_feed_id. If any of these is missing, the click does nothing and the fragment stays
        // open.
        ClickTracker.track(view);
        Bundle bundle = ((MomentDetailFragment) this.target).getArguments();
        if (bundle != null) {
            String string = bundle.getString("key_user_id");
            if (string != null) {
                Bundle bundle2 = ((MomentDetailFragment) this.target).getArguments();
                if (bundle2 != null) {
                    String string2 = bundle2.getString("key_feed_id");
                    if (string2 != null) {
                        Object obj = ((MomentDetailFragment) this.target).requestTag;
                        // The Kotlin checks throw if the fragment's requestTag is null.
                        Intrinsics.checkNotNullParameter(obj, "requestTag");
                        Intrinsics.checkNotNullParameter(string, "uid");
                        Intrinsics.checkNotNullParameter(string2, "fid");
                        // Only the feed id goes into the query. The request tag, user id and feed
                        // id are all handed to the MomentAction$deleteMoment$1 handler.
                        EventRequestBuilder create = EventRequestBuilder.create(DeleteMomentEvent.class);
                        create.requestData.setRequestUrl(ApiUrls.DELETE_MOMENT_URL);
                        create.requestData.addQueryData("fid", string2);
                        create.request.setRequestHandler(new MomentAction$deleteMoment$1(obj, string, string2));
                        // The fragment is dismissed right after the request is queued, not after a
                        // response arrives.
                        create.request.enqueue();
                        ((MomentDetailFragment) this.target).dismiss();
                    }
                }
            }
        }
    }
}
