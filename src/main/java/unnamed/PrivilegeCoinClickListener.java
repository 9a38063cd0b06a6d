/*
 * Click listener for a PrivilegeCoinDialog; both actions record the click first. Action 0 closes
 * the dialog. Action 1 queues a PrivilegeReceiverCoinAction request to RECEIVE_PRIVILEGE_COIN_URL,
 * tagged with the dialog class's static requestDialogTag, then closes the dialog. Other codes
 * throw a NullPointerException.
 */
package unnamed;

import android.view.View;

import com.obvovik.base.net.request.JsonEventRequest;
import com.obvovik.lanling.event.myprivilege.PrivilegeReceiverCoinAction;

import app.font.ApiUrls;
import core.app.client.feature.privilege.dialog.PrivilegeCoinDialog;
import kotlin.jvm.internal.Intrinsics;
import app.track.ClickTracker;

public final class PrivilegeCoinClickListener implements View.OnClickListener {
    // Selects which click handler runs
    public final int action;
    public final Object target;

    public PrivilegeCoinClickListener(int i, Object obj) {
        this.action = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        int i = this.action;
        if (i == 0) {
            ClickTracker.track(view);
            ((PrivilegeCoinDialog) this.target).dismiss();
        } else if (i == 1) {
            ClickTracker.track(view);
            // requestDialogTag is static, so it is shared by every PrivilegeCoinDialog. While it
            // is null, the click raises Kotlin's UninitializedPropertyAccessException and the
            // dialog stays open.
            Object obj = PrivilegeCoinDialog.requestDialogTag;
            if (obj != null) {
                Intrinsics.checkNotNullParameter(obj, "requestTag");
                JsonEventRequest jsonEventRequest = new JsonEventRequest(obj, PrivilegeReceiverCoinAction.class);
                jsonEventRequest.getRequestData().setRequestUrl(ApiUrls.RECEIVE_PRIVILEGE_COIN_URL);
                // Dismissal does not wait for the response.
                jsonEventRequest.enqueue();
                ((PrivilegeCoinDialog) this.target).dismiss();
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("requestDialogTag");
            throw null;
        } else {
            throw null;
        }
    }
}
