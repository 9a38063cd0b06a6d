package app.common.main.account.login

import app.onekey.sdk.session.LoginSession
import sdk.callback.LoginCallback

/**
 * Hands the one-key SDK's task result to the app's callback: 1022 (the carrier page is ready) is a
 * success, any other code an error, so the caller falls back to the login page.
 */
class OneKeyLoginListener(private val callback: LoginCallback) : LoginSession.Listener {
    override fun onResult(code: Int, result: String) {
        if (code == 1022) {
            callback.onSuccess()
        } else {
            callback.onError(Exception(result))
        }
    }
}
