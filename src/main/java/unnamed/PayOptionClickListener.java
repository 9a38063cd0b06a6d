package unnamed;

import android.content.Context;
import android.view.View;

import com.obvovik.lanling.router.Router;

import app.core.client.feature.pay.dialog.PayChannelDialog;
import kotlin.jvm.internal.Intrinsics;

public final class PayOptionClickListener implements View.OnClickListener {
    // Selects which of the merged listeners this instance runs.
    public final int kind;
    public final Object fragment;
    public PayOptionClickListener(int kind, Object obj) {
        super();
        this.kind = kind;
        this.fragment = obj;
    }
	@Override    // android.view.View$OnClickListener
    public final void onClick(View view) {
        if (this.kind != 0) {
            if (this.kind != 1) {
                if (this.kind != 2) {
                    if (this.kind != 3) {
                        if (this.kind != 4) {
                            throw null;
                        }
                        d.k.a.k.a_2.a(view);
                        Context context = ((PayChannelDialog) this.fragment).getContext();
                        // The agreement page opens only while the dialog has a context; if it is
                        // detached, the click does nothing past the a_2.a call.
                        if (context != null) {
                            Router companion = Router.Companion;
                            Router router = Router.getInstance();
                            Intrinsics.checkExpressionValueIsNotNull(context, "it1");
                            router.openWeb(context, ((PayChannelDialog) this.fragment).payConfig.getAgreeUrl());
                        }
                    }
                    else {
                        d.k.a.k.a_2.a(view);
                        // The channel name is passed to startPay as-is; kind 2 and kind 3 differ
                        // only in this string.
                        PayChannelDialog.startPay(((PayChannelDialog) this.fragment), "ALI_PAY");
                    }
                }
                else {
                    d.k.a.k.a_2.a(view);
                    PayChannelDialog.startPay(((PayChannelDialog) this.fragment), "WECHAT_PAY");
                }
            }
            else {
                // Kind 1 has the same effect as kind 0: it dismisses the dialog.
                d.k.a.k.a_2.a(view);
                ((PayChannelDialog) this.fragment).dismissDialog();
            }
        }
        else {
            d.k.a.k.a_2.a(view);
            ((PayChannelDialog) this.fragment).dismissDialog();
        }
    }
}
