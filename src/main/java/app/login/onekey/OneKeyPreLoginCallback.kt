/*
 * Passes every page-opening result code except 1000 to the LoginCallback as an error; 1000 does
 * nothing.
 */
package app.login.onekey

import sdk.callback.LoginCallback

/**
 * 拉起授权页结果回调
 */
internal class OneKeyPreLoginCallback(val callback: LoginCallback) : d.m.a.g.h {
    override fun a(code: Int, result: String) {
        if (code != 1000) {
            callback.onError(Exception("can't one key login"))
        }
    }
}
