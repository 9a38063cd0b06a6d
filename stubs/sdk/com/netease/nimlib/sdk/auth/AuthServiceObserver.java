// Stand-in for NetEase NIM's AuthServiceObserver (the IM SDK; its service is elsewhere): tells its
// observers the IM link's state and the login data sync that the local AuthService reports.
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.constant.LoginSyncStatus;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AuthServiceObserver {
    private final List<Observer<StatusCode>> statusObservers = new CopyOnWriteArrayList<>();
    private final List<Observer<LoginSyncStatus>> syncObservers = new CopyOnWriteArrayList<>();

    public void observeOnlineStatus(Observer<StatusCode> observer, boolean register) {
        if (register) statusObservers.add(observer); else statusObservers.remove(observer);
    }

    public void observeLoginSyncDataStatus(Observer<LoginSyncStatus> observer, boolean register) {
        if (register) syncObservers.add(observer); else syncObservers.remove(observer);
    }

    void setStatus(StatusCode status) {
        NIMClient.status = status;
        for (Observer<StatusCode> observer : statusObservers) observer.onEvent(status);
    }

    void notifySync(LoginSyncStatus status) {
        for (Observer<LoginSyncStatus> observer : syncObservers) observer.onEvent(status);
    }
}
