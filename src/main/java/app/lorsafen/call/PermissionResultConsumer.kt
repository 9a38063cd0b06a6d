/*
 * Acts on the result of the call screen's permission request. Without permissions it shows a toast
 * and finishes the call. With them it checks the peer and starts loading the peer's profile for
 * AvatarUpdateTask. It then shows the call layout and either starts the outgoing call or, on the
 * callee side, calls CallManager.hangUp with the "accept" tag.
 */
package app.lorsafen.call

import android.text.TextUtils
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import app.av.engine.CallManager
import base.toast.ToastManager
import lib.common.core.base.Analytics
import com.tangyu.yutian.R
import com.uc.webview.export.internal.utility.a_2
import com.obvovik.lanling.R as LanlingR
import io.reactivex.Completable
import io.reactivex.CompletableTransformer
import io.reactivex.functions.Consumer as g

class PermissionResultConsumer<T : Boolean>(private val presenter: LorsaFenCallViewController) : g<T> {
    override fun accept(hasPermissions: T) {
        if (hasPermissions) {
            if (!a_2.e(a_2.c())) {
                presenter.finishCall()
                return
            }
            // TextUtils.isEmpty is true for null as well as for "", so getting past this check is
            // what lets the !! below hold.
            if (TextUtils.isEmpty(presenter.peerFuid)) {
                presenter.finishCall()
                return
            }
            val peerFuid = presenter.peerFuid!!
            // The subscription is stored in the presenter's networkDisposable, and
            // AvatarUpdateTask runs only after UserFetchTask completes.
            presenter.networkDisposable = Completable.fromAction(UserFetchTask(peerFuid))
                .compose(CompletableTransformer(a_2::a))
                .subscribe(AvatarUpdateTask(presenter, peerFuid))
            presenter.activity.findViewById<TextView>(LanlingR.id.voice_status)?.visibility = View.VISIBLE
            presenter.activity.findViewById<RelativeLayout>(LanlingR.id.voice_call_layout)?.visibility = View.VISIBLE

            if (presenter.isCaller) {
                presenter.activity.findViewById<TextView>(LanlingR.id.voice_status)?.text =
                        presenter.activity.getString(R.string.voice_match_call_waiting_receipt)
                // With no callParams, the waiting text still shows, but no call is started and
                // nothing is logged.
                presenter.callParams?.let {
                    Analytics.getInstance().logEvent("voice_match_call_start")
                    CallManager.instance.startCall(it, CallStartCallback(presenter))
                }
            } else {
                presenter.activity.findViewById<TextView>(LanlingR.id.voice_status)?.text =
                        presenter.activity.getString(R.string.voice_match_call_connecting)
                CallManager.instance.hangUp(peerFuid, "accept")
            }
        } else {
            ToastManager.getInstance().showToast(R.string.voice_match_call_permission_miss_toast)
            presenter.finishCall()
        }
    }
}
