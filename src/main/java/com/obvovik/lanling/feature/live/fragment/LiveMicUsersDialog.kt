package com.obvovik.lanling.feature.live.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.dialog.BaseDialogFragment
import app.databinding.LiveMicUsersDialogBinding
import app.live.room.click.MicUserItemClickListener
import app.live.room.click.MicUsersEventHandler
import app.live.room.ui.MicUserAdapter
import com.obvovik.base.event.AppEventBus
import com.obvovik.lanling.feature.live.LiveData
import com.tangyu.yutian.R
import com.uc.webview.export.internal.utility.a_2

/**
 * A live room's mic-up queue (LiveData.micQueue). The anchor (micLocked: it holds seat 0 and
 * queues for no seat) agrees to a row, which takes that user onto a seat; anyone else applies or
 * cancels with the apply button.
 */
class LiveMicUsersDialog : BaseDialogFragment() {
    companion object {
        @JvmStatic
        fun show(manager: FragmentManager, liveId: String, micLocked: Boolean) {
            val dialog = LiveMicUsersDialog()
            dialog.arguments = Bundle().apply {
                putString("id", liveId)
                putBoolean("micLocked", micLocked)
            }
            dialog.show(manager, LiveMicUsersDialog::class.java.simpleName)
        }
    }

    val requestTag = Any()
    val liveId: String by lazy { requireArguments().getString("id").orEmpty() }
    val micLocked: Boolean by lazy { requireArguments().getBoolean("micLocked") }
    val adapter by lazy { MicUserAdapter(micLocked) }
    lateinit var viewBinding: LiveMicUsersDialogBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.dialog_live_mic_users, container, false)
        viewBinding = LiveMicUsersDialogBinding(root as LinearLayout, root.findViewById(R.id.recycler_view), root.findViewById(R.id.btn_apply))
        return root
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        viewBinding.recyclerView.layoutManager = LinearLayoutManager(context)
        viewBinding.recyclerView.adapter = adapter
        adapter.setOnItemChildClickListener(MicUserItemClickListener(adapter, this))
        if (micLocked) viewBinding.btnApply.visibility = View.GONE
        // selected: the user waits in the queue, and the button cancels
        a_2.a(viewBinding.btnApply) { LiveData.actionMicQueue(requestTag, liveId, !viewBinding.btnApply.isSelected) }
        AppEventBus.bindContainerAndHandler(this, MicUsersEventHandler(this))
        refreshQueue()
    }

    fun refreshQueue() = LiveData.micQueue(requestTag, liveId)

    /** The apply button: whether it takes taps, and whether the user has applied (it then cancels). */
    fun updateMicState(enabled: Boolean, applied: Boolean) {
        viewBinding.btnApply.isEnabled = enabled
        viewBinding.btnApply.isSelected = applied
        viewBinding.btnApply.setText(if (applied) R.string.live_mic_cancel else R.string.live_mic_apply)
    }
}
