// Stand-in for Aliyun's RealIdentity SDK (not rebuilt): the outcome of a verification, with its
// code and the message shown to the user.
package com.alibaba.security.realidentity;

public enum RPResult {
    AUDIT_PASS(1, "认证通过"),
    AUDIT_FAIL(2, "认证未通过"),
    AUDIT_NOT(-1, "认证服务不可用");

    public final int code;
    public final String message;

    RPResult(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
