package unnamed;

import android.text.TextUtils;
import android.view.View;

import com.tangyu.yutian.R;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.obvovik.base.AppConfig;

import base.toast.ToastManager;
import app.font.WechatStateHolder;
import app.core.client.feature.wechat.WechatAuthDialog;
import kotlin.jvm.internal.Intrinsics;

public final class WeChatLoginClickListener implements View.OnClickListener {
    // Selects which of the merged listeners this instance runs.
    public final int kind;
    public final Object fragment;
    public WeChatLoginClickListener(int kind, Object obj) {
        super();
        this.kind = kind;
        this.fragment = obj;
    }
	@Override    // android.view.View$OnClickListener
    public final void onClick(View view) {
        if (this.kind != 0) {
            if (this.kind != 1) {
                throw null;
            }
            d.k.a.k.a_2.a(view);
            ((WechatAuthDialog) this.fragment).dismissDialog();
        }
        else {
            d.k.a.k.a_2.a(view);
            // An empty or null openId, as TextUtils.isEmpty treats both, starts a fresh
            // authorization. Any non-empty value is submitted directly with no SDK call.
            if (TextUtils.isEmpty(WechatAuthDialog.getData((WechatAuthDialog) this.fragment).getOpenId())) {
                // A new client is created with checkSignature true and stored on the dialog on
                // each such click, replacing any earlier one, before the null check.
                IWXAPI wxApi = WXAPIFactory.createWXAPI(((WechatAuthDialog) this.fragment).getContext(), AppConfig.wechatAppId(), true);
                ((WechatAuthDialog) this.fragment).wxApi = wxApi;
                if (wxApi != null) {
                    // If WeChat is not installed, only the not-installed toast is shown. The app
                    // is registered and a request sent only when it is installed.
                    if (!wxApi.isWXAppInstalled()) {
                        ToastManager.getInstance().show(R.string.wechat_not_installed);
                    }
                    else {
                        wxApi.registerApp(AppConfig.wechatAppId());
                        SendAuth.Req req = new SendAuth.Req();
                        WechatStateHolder wechatStateHolder = WechatStateHolder.Companion;
                        // The request's state is taken from the shared WechatStateHolder.authState
                        // at click time; the scope is "snsapi_userinfo".
                        req.state = WechatStateHolder.authState;
                        req.scope = "snsapi_userinfo";
                        wxApi.sendReq(req);
                    }
                }
            }
            else {
                String openId = WechatAuthDialog.getData((WechatAuthDialog) this.fragment).getOpenId();
                Intrinsics.checkExpressionValueIsNotNull(openId, "data.openId");
                WechatAuthDialog.submitOpenId((WechatAuthDialog) this.fragment, openId);
            }
        }
    }
}
