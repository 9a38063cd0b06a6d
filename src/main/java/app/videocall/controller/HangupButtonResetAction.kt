/*
 * Restores the hangup confirm button: confirm text, enabled again, and text color set from
 * colorPrimaryText through a_2; a null button makes it a no-op.
 */
package app.videocall.controller

import android.widget.Button
import com.tangyu.yutian.R
import com.uc.webview.export.internal.utility.a_2
import io.reactivex.functions.Action

class HangupButtonResetAction(val button: Button?) : Action {
    override fun run() {
        button?.setText(R.string.action_confirm)
        button?.isEnabled = true
        button?.setTextColor(a_2.e(R.color.colorPrimaryText))
    }
}
