// Stand-in for NetEase NIM's AuthService (the IM SDK; its service is elsewhere). A login with an
// account and the newest token the app's server issued for it (ImServer.tokens; any other is
// refused, code 302, as a stale token is) makes it the account logged in to the IM service
// (ImServer): the link becomes LOGINED, and the data sync hands the receive and receipt observers
// what reached the account while it was away; logout returns the link to UNLOGIN.
package com.netease.nimlib.sdk.auth;

import android.text.TextUtils;

import com.netease.nimlib.sdk.ImServer;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.constant.LoginSyncStatus;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.MessageReceipt;

import java.util.List;

public class AuthService {
    public InvocationFuture<LoginInfo> login(LoginInfo info) {
        if (info == null || TextUtils.isEmpty(info.account) || TextUtils.isEmpty(info.token)
                || !info.token.equals(ImServer.tokens.get(info.account))) {
            return new InvocationFuture<>(null, 302);
        }
        ImServer.account = info.account;
        AuthServiceObserver observer = NIMClient.getService(AuthServiceObserver.class);
        observer.setStatus(StatusCode.LOGINED);
        observer.notifySync(LoginSyncStatus.BEGIN_SYNC);
        MsgServiceObserve messages = NIMClient.getService(MsgServiceObserve.class);
        List<IMMessage> waiting = ImServer.takeWaiting(info.account);
        if (!waiting.isEmpty()) {
            messages.received(waiting);
        }
        List<MessageReceipt> receipts = ImServer.takeWaitingReceipts(info.account);
        if (!receipts.isEmpty()) {
            messages.receipts(receipts);
        }
        observer.notifySync(LoginSyncStatus.SYNC_COMPLETED);
        return new InvocationFuture<>(info, 200);
    }

    public void logout() {
        ImServer.account = null;
        NIMClient.getService(AuthServiceObserver.class).setStatus(StatusCode.UNLOGIN);
    }
}
