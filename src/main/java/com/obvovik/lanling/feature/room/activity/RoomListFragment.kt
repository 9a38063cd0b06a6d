/*
 * Room list as a fragment: the root gets top padding for the notch or status bar, the create-room
 * control requests the verification result, and the room-tag request is sent the first time the
 * fragment is shown. Replies are delivered to the RoomListEventHandler built with this fragment.
 * The companion's showFullVerifyDialog likewise takes the fragment as an argument and shows the
 * dialog in that fragment's child fragment manager.
 */
package com.obvovik.lanling.feature.room.activity

import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager
import base.storage.KvStore
import app.core.main.databinding.FragmentRoomListMainBinding
import app.room.event.RoomListEventHandler
import app.room.event.VerifyDialogCallback
import app.base.BaseFragment
import app.font.ApiUrls
import com.tangyu.yutian.R
import com.uc.webview.export.internal.utility.a_2
import com.obvovik.base.event.AppEventBus
import com.obvovik.base.net.request.JsonEventRequest
import com.obvovik.lanling.event.room.RoomTagsEvent
import com.obvovik.lanling.event.verify.VerifyResultEvent
import com.obvovik.lanling.feature.view.weight.dialog.LanLingNormalDialog
import net.lucode.hackware.magicindicator.MagicIndicator

class RoomListFragment : BaseFragment() {

    /**
     * Inflated once on first use. onCreateView returns this root, so every call gets the same view
     * object. A missing required child throws a NullPointerException naming it.
     */
    val viewBinding by lazy {
        val view = layoutInflater.inflate(R.layout.fragment_av_room_list_main, null, false)
        val createRoom = view.findViewById<TextView>(R.id.create_room)
                ?: throw NullPointerException("Missing required view with ID: createRoom")
        val tabLayout = view.findViewById<MagicIndicator>(R.id.tab_layout)
                ?: throw NullPointerException("Missing required view with ID: tabLayout")
        val tvTitle = view.findViewById<TextView>(R.id.tv_title)
                ?: throw NullPointerException("Missing required view with ID: tvTitle")
        val viewPager = view.findViewById<ViewPager>(R.id.view_pager)
                ?: throw NullPointerException("Missing required view with ID: viewPager")
        FragmentRoomListMainBinding(view as ConstraintLayout, createRoom, tabLayout, tvTitle, viewPager)
    }
    val requestTag = Any()
    val fragments = mutableListOf<BaseFragment>()
    val titles = mutableListOf<CharSequence>()
    /**
     * Set on the first show, so later shows do not request the tags again.
     */
    var dataRequested = false
    /**
     * The root's top padding as first seen, cached so that repeated padding passes do not stack.
     */
    private var rootPaddingTop: Int? = null

    companion object {
        fun showFullVerifyDialog(fragment: RoomListFragment) {
            // Uses childFragmentManager, so the dialog belongs to this fragment rather than to its
            // host.
            LanLingNormalDialog.show(fragment.childFragmentManager,
                    R.string.action_tip,
                    R.string.av_room_create_full_verify_dialog_message,
                    R.string.action_cancel,
                    R.string.av_room_create_full_verify_dialog_positive_button,
                    VerifyDialogCallback(fragment))
        }
    }

    override fun onViewCreatedSafelyAfterAppFinishInit(view: View, savedInstanceState: Bundle?) {
        // 顶部留出已保存的刘海高度，默认取状态栏高度
        val mmkv = KvStore.defaultMmkv()
        // A zero identifier means the system has no such dimen, and the fallback becomes 0.
        val identifier = Resources.getSystem().getIdentifier("status_bar_height", "dimen", "android")
        // A stored key_notch_height takes precedence over the status-bar fallback.
        val notchHeight = mmkv.getInt("key_notch_height",
                if (identifier > 0) Resources.getSystem().getDimensionPixelSize(identifier) else 0)
        // Adds to the root's original top padding, while start, end and bottom are set to 0.
        val basePaddingTop = rootPaddingTop ?: view.paddingTop.also { rootPaddingTop = it }
        view.setPaddingRelative(0, basePaddingTop + notchHeight, 0, 0)
        AppEventBus.bindContainerAndHandler(this, RoomListEventHandler(this))
        a_2.a(viewBinding.createRoom) {
            val request = JsonEventRequest(requestTag, VerifyResultEvent::class.java)
            request.requestData.setRequestUrl(ApiUrls.VERIFY_RESULT)
            request.enqueue()
        }
    }

    override fun onShowSafelyAfterAppFinishInit() {
        if (!dataRequested) {
            dataRequested = true
            // The enqueue waits until the lifecycle is at least CREATED.
            lifecycleScope.launchWhenCreated {
                val request = JsonEventRequest(requestTag, RoomTagsEvent::class.java)
                request.requestData.setRequestUrl(ApiUrls.AV_ROOM_TAGS)
                request.enqueue()
            }
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View = viewBinding.root

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
