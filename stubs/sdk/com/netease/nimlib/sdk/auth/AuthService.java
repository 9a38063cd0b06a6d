// Stand-in for NetEase NIM's AuthService (the IM SDK; its service is elsewhere). A login with an
// account and token is taken locally: the link becomes LOGINED, the observers hear the new state
// and the data sync's start and end; logout returns it to UNLOGIN.
package com.netease.nimlib.sdk.auth;

import android.text.TextUtils;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.constant.LoginSyncStatus;

public class AuthService {
    public InvocationFuture<LoginInfo> login(LoginInfo info) {
        if (info == null || TextUtils.isEmpty(info.account) || TextUtils.isEmpty(info.token)) {
            return new InvocationFuture<>(null, 302);
        }
        AuthServiceObserver observer = NIMClient.getService(AuthServiceObserver.class);
        observer.setStatus(StatusCode.LOGINED);
        observer.notifySync(LoginSyncStatus.BEGIN_SYNC);
        observer.notifySync(LoginSyncStatus.SYNC_COMPLETED);
        return new InvocationFuture<>(info, 200);
    }

    public void logout() {
        NIMClient.getService(AuthServiceObserver.class).setStatus(StatusCode.UNLOGIN);
    }
}
