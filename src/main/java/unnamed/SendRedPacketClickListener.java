/*
 * Handles the buttons of a RedPacketDialog. Action 0 sends the text of the coin_amount_edit_text
 * field as the title query value of a red packet request for the dialog's familyId. Action 1 only
 * closes the dialog. Both record the click first, and other codes throw a NullPointerException.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;

import com.obvovik.lanling.R$id;
import com.obvovik.lanling.event.family.redpacket.SendRedPacketEvent;
import com.obvovik.lanling.feature.family.data.redpacket.RedPacketData$Companion$sendJoinRedPacket$1;

import app.font.ApiUrls;
import core.app.client.feature.family.redpacket.RedPacketDialog;
import app.base.request.EventRequestBuilder;
import kotlin.jvm.internal.Intrinsics;
import app.track.ClickTracker;

public final class SendRedPacketClickListener implements View.OnClickListener {
    // Selects which click handler runs
    public final int action;
    public final Object target;

    public SendRedPacketClickListener(int i, Object obj) {
        this.action = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        int i2 = this.action;
        if (i2 != 0) {
            if (i2 == 1) {
                ClickTracker.track(view);
                ((RedPacketDialog) this.target).dismiss();
                return;
            }
            throw null;
        }
        ClickTracker.track(view);
        EditText editText = (EditText) ((RedPacketDialog) this.target).findCachedViewById(R$id.coin_amount_edit_text);
        Intrinsics.checkNotNullExpressionValue(editText, "coin_amount_edit_text");
        // The text is taken exactly as typed, so an empty field sends an empty title.
        String obj = editText.getText().toString();
        RedPacketDialog redPacketDialog = (RedPacketDialog) this.target;
        String str2 = redPacketDialog.familyId;
        // Without a familyId, the click sends nothing and the dialog stays open.
        if (str2 != null) {
            Object obj2 = redPacketDialog.requestTag;
            // Throws if the dialog's requestTag is null.
            Intrinsics.checkNotNullParameter(obj2, "requestTag");
            Intrinsics.checkNotNullParameter(str2, "familyId");
            Intrinsics.checkNotNullParameter(obj, "title");
            // The familyId and title both go into the query. The
            // RedPacketData$Companion$sendJoinRedPacket$1 handler gets the request tag and
            // familyId.
            EventRequestBuilder create = EventRequestBuilder.create(SendRedPacketEvent.class);
            create.requestData.setRequestUrl(ApiUrls.SEND_RED_PACKET_URL);
            create.requestData.addQueryData("familyId", str2);
            create.requestData.addQueryData("title", obj);
            create.request.setRequestHandler(new RedPacketData$Companion$sendJoinRedPacket$1(obj2, str2));
            // Unlike action 1, sending does not dismiss the dialog here.
            create.request.enqueue();
        }
    }
}
