// Stand-in for NetEase NIM's login data-sync status (the IM SDK; its service is elsewhere): the two
// states the app's login-sync observer tells apart.
package com.netease.nimlib.sdk.auth.constant;

public enum LoginSyncStatus {
    BEGIN_SYNC,
    SYNC_COMPLETED
}
