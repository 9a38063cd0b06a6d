/*
 * Handles clicks on a report dialog, with target cast to MomentReportDialog. Type 0 builds a
 * report request from the dialog's arguments and enqueues it without dismissing the dialog. Type 1
 * dismisses the dialog. Other types throw a NullPointerException.
 */
package unnamed;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.obvovik.base.net.request.JsonEventRequest;
import com.obvovik.lanling.event.moment.MomentReportEvent;

import app.font.ApiUrls;

import app.moment.dialog.MomentReportDialog;

import app.track.ClickTracker;

import in.srain.cube.request.RequestData;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class MomentReportClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    public MomentReportClickListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View it) {
        if (this.type != 0) {
            if (this.type != 1) {
                throw null;
            }
            ClickTracker.trackClick(it);
            ((MomentReportDialog)this.target).dismissDialog();
        } else {
            ClickTracker.trackClick(it);
            Bundle argument = ((MomentReportDialog)this.target).getArguments();
            String fid;
            // Without arguments or a key_feed_id entry, the click is recorded and no request is
            // sent.
            if (argument != null && (fid = argument.getString("key_feed_id")) != null) {
                // The report text falls back to an empty string when key_report_reason is missing.
                String content = "";
                Bundle arguments = ((MomentReportDialog)this.target).getArguments();
                if (arguments != null) {
                    String reason = arguments.getString("key_report_reason", "");
                    if (reason != null) {
                        content = reason;
                    }
                }

                arguments = ((MomentReportDialog)this.target).getArguments();
                ArrayList<String> images;
                // Images fall back to an empty list, which TextUtils.join turns into an empty
                // string.
                if (arguments == null || (images = arguments.getStringArrayList("key_report_images")) == null) {
                    images = new ArrayList<>();
                }

                // The dialog's requestTag must be non-null, or checkNotNullParameter throws before
                // the request is built.
                Object tag = ((MomentReportDialog)this.target).requestTag;
                Intrinsics.checkNotNullParameter(tag, "requestTag");
                Intrinsics.checkNotNullParameter(fid, "fid");
                Intrinsics.checkNotNullParameter(images, "images");
                Intrinsics.checkNotNullParameter(content, "text");
                JsonEventRequest<MomentReportEvent> request = new JsonEventRequest<>(tag, MomentReportEvent.class);
                RequestData data = request.getRequestData();
                // The reason is sent as other, with the free text in text and the images
                // comma-joined. For example, a.jpg and b.jpg become a.jpg,b.jpg.
                data.addPostData("objectId", fid);
                data.addPostData("objectType", "feed");
                data.addPostData("reason", "other");
                data.addPostData("text", content);
                data.addPostData("images", TextUtils.join(",", images));
                data.setRequestUrl(ApiUrls.MOMENT_REPORT);
                request.enqueue();
            }

        }
    }
}
