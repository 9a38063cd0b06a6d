package unnamed;

import android.content.Context;
import android.view.View;

import base.toast.ToastManager;
import app.core.client.feature.contact.dialog.WeChatContactDialog;
import kotlin.jvm.internal.Intrinsics;

public final class WeChatCopyClickListener implements View.OnClickListener {
    // Selects which of the merged listeners this instance runs.
    public final int kind;
    public final Object fragment;
    public WeChatCopyClickListener(int kind, Object obj) {
        super();
        this.kind = kind;
        this.fragment = obj;
    }
	@Override    // android.view.View$OnClickListener
    public final void onClick(View view) {
        if (this.kind != 0) {
            if (this.kind != 1) {
                if (this.kind != 2) {
                    throw null;
                }
                d.k.a.k.a_2.a(view);
                ((WeChatContactDialog) this.fragment).dismissDialog();
            }
            else {
                d.k.a.k.a_2.a(view);
                ((WeChatContactDialog) this.fragment).dismissDialog();
            }
        }
        else {
            d.k.a.k.a_2.a(view);
            Context context = ((WeChatContactDialog) this.fragment).getContext();
            // With no context, because the dialog is detached, the click does nothing past the
            // a_2.a call and no toast is shown.
            if (context != null) {
                Intrinsics.checkExpressionValueIsNotNull(context, "it");
                String weChat = ((WeChatContactDialog) this.fragment).weChat;
                // weChat is an uninitialized lateinit-style property when null. Reading it then
                // throws UninitializedPropertyAccessException, so a_2.d and the toast never run.
                if (weChat == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("weChat");
                    throw null;
                }
                com.uc.webview.export.internal.utility.a_2.d(context, weChat);
                // The toast is shown unconditionally after a_2.d returns; the shown code does not
                // check its outcome first.
                ToastManager.getInstance().show("复制成功", true);
            }
        }
    }
}
