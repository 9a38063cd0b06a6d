package app.av.engine

import android.os.Handler
import android.os.Looper
import base.toast.ToastManager
import com.tangyu.yutian.R
import io.agora.rtm.ErrorInfo
import io.agora.rtm.ResultCallback

/**
 * The answer of RTM's online-status query for one peer: online, the call goes on (onlineTask runs
 * on the main thread); offline or unknown, a toast says so and no call starts.
 */
class PeerOnlineStatusCallback(private val onlineTask: Runnable, private val uid: String) : ResultCallback<Map<String, Boolean>> {
    private val main = Handler(Looper.getMainLooper())

    override fun onSuccess(status: Map<String, Boolean>?) {
        if (status?.get(uid) == true) main.post(onlineTask)
        else main.post { ToastManager.getInstance().show(R.string.call_peer_offline_toast) }
    }

    override fun onFailure(errorInfo: ErrorInfo?) {
        main.post { ToastManager.getInstance().show(R.string.call_online_status_failed_toast) }
    }
}
