// Stand-in for NetEase NIM's LoginInfo (the IM SDK; its service is elsewhere): an IM account, its
// token and the IM app key.
package com.netease.nimlib.sdk.auth;

public class LoginInfo {
    public final String account;
    public final String token;
    public final String appKey;

    public LoginInfo(String account, String token, String appKey) {
        this.account = account;
        this.token = token;
        this.appKey = appKey;
    }
}
