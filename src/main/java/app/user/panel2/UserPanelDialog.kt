/*
 * Shows a user's profile and a grid of actions in a dialog fragment, filled first from its
 * arguments and then from a server response. initView binds whatever User arrives in the
 * arguments, registers an event handler and then requests the panel data. The request is tagged
 * with requestTag. UserPanelEvent responses reach the inner handler on the main thread, and only
 * those carrying that tag fill the texts and rebuild the action grid. A SubscribeUserEvent reloads
 * the panel, and a tagged ActionClickEvent is handed to actionFactory.
 */
package app.user.panel2

import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.tangyu.yutian.R
import com.uc.webview.export.internal.utility.a_2
import com.obvovik.base.event.AppEventBus
import com.obvovik.base.event.SimpleEventHandler
import com.obvovik.base.model.User
import com.obvovik.base.net.request.JsonEventRequest
import com.obvovik.base.view.list.SafeGridLayoutManager
import com.obvovik.lanling.event.user.SubscribeUserEvent
import com.obvovik.lanling.event.user.panel.ActionClickEvent
import com.obvovik.lanling.event.user.panel.UserPanelEvent
import com.obvovik.lanling.feature.user.options.AbstractActionFactory
import com.obvovik.lanling.view.UserAvatarDraweeView
import com.obvovik.lanling.widget.ActionSheetClickHandler
import com.obvovik.lanling.widget.UserSexAgeTextView

import app.user.action.ActionItem
import app.user.panel.ActionItemViewHolder
import app.base.dialog.BaseDialogFragment
import app.font.ApiUrls
import app.module.client.databinding.UserPanelDialogBinding
import app.image.AvatarBinder
import base.toast.ToastManager
import widget.decoration.GridSpacingDecoration

import e1.a.a.k.d.b as ItemTypeAdapter

import org.greenrobot.eventbus.ThreadMode

import org.greenrobot.eventbus.Subscribe as l

/**
 * 用户面板，显示这个用户的信息以及可以进行的操作
 */
open class UserPanelDialog : BaseDialogFragment() {
    companion object {
        val TAG = UserPanelDialog::class.java.simpleName
    }
    lateinit var viewBinding: UserPanelDialogBinding
    var actionFactory: AbstractActionFactory? = null
    /**
     * A fresh object for each dialog instance; its identity marks this panel's requests, so
     * handlers can skip responses and clicks that belong to other panels.
     */
    val requestTag = Any()
    /**
     * Comes from the "from" argument, with an empty string when it is absent, and is passed to the
     * avatar click action.
     */
    var fromSource: String = ""
    val adapter = ItemTypeAdapter<ActionItem>()
    /**
     * Its spanCount is kept equal to the grid's column count whenever a non-empty action list
     * arrives.
     */
    val itemDecoration = GridSpacingDecoration(0, 0.5f, 0.0f, false)


    /**
     * Has nothing to release; onDestroyView still calls it after the view is torn down.
     */
    override fun releaseResources() {

    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        fromSource = arguments?.getString("from") ?: ""
        arguments?.getSerializable("user")?.let {
            val user = it as? User
            // Without a User argument nothing is bound and the adapter is never attached;
            // requestPanelData also returns early, so the panel stays empty.
            if (user != null) {
                viewBinding.name.user = user
                AvatarBinder.display(viewBinding.avatar, user, 72, radius = 16.0f)
                val id = arguments?.getString("id") ?: ""
                UserAvatarDraweeView.setClickAction(viewBinding.avatar, null, fromSource, id)
                adapter.register(0, null, ActionItemViewHolder::class.java, 4)
                viewBinding.actionRecyclerview.adapter = adapter
                viewBinding.actionRecyclerview.addItemDecoration(itemDecoration)
            }
        }
        a_2.a(viewBinding.moreButton, ActionSheetClickHandler(this))
        // The handler is bound before the request is sent, so a fast response is not lost.
        registerEventBus()
        requestPanelData()
    }

    fun requestPanelData() {
        // If user, type or id is missing, the request is skipped without notice; unlike initView,
        // there is no empty-string fallback for id here.
        val user = arguments?.getSerializable("user") as? User ?: return
        val type = arguments?.getString("type") ?: return
        val id = arguments?.getString("id") ?: return
        val requestTag = requestTag
        val userId = user.uid
        JsonEventRequest<UserPanelEvent>(requestTag, UserPanelEvent::class.java).apply {
            requestData.apply {
                setRequestUrl(ApiUrls.USER_PANEL)
                addQueryData("id", id)
                addQueryData("userId", userId)
                addQueryData("type", type)
            }
            enqueue()
        }

    }

    open fun registerEventBus() {
        // Open, so a subclass can bind a different handler to this container.
        AppEventBus.bindContainerAndHandler(this, UserPanelEventHandler())
    }

    inner class UserPanelEventHandler: SimpleEventHandler() {
        @l(threadMode = ThreadMode.MAIN)
        fun onEvent(event: UserPanelEvent) {
            if (event.isNotFromThisRequestTag(requestTag)) {
                return
            }
            // The more button is shown only when the response carries extra actions.
            viewBinding.moreButton.visibility = if (event.moreActionList.isNotEmpty()) {
                View.VISIBLE
            } else {
                View.GONE
            }
            a_2.a(viewBinding.moreButton, event.moreActionList)
            viewBinding.apply {
                AvatarBinder.display(avatar, event.user, 72)
                name.user = event.user
                sexAndAge.bindUser(event.user)
                // For example, province "Zhejiang" and city "Hangzhou" give "Zhejiang·Hangzhou";
                // if both are empty, only the dot shows.
                locationDesc.text = "${event.province}·${event.city}"
                soliloquy.text = event.soliloquy
                var hint = getString(R.string.family_room_user_bottom_dialog_charm_prefix)
                // The bold span covers characters 0 to hint.length, so only the prefix is bold;
                // the newline and the description keep normal weight.
                var desc: SpannableString = SpannableString("$hint\n${event.charmDesc}")
                desc.setSpan(
                    StyleSpan(Typeface.BOLD),
                    0,
                    hint.length,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE
                )
                charmingLayout.text = desc
                hint =
                    getString(R.string.family_room_user_bottom_dialog_generosity_prefix)
                desc = SpannableString("$hint\n${event.generosityDesc}")
                desc.setSpan(
                    StyleSpan(Typeface.BOLD),
                    0,
                    hint.length,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE
                )
                generosityLayout.text = desc
                // An empty list leaves the previous items and column count in place, which also
                // keeps spanCount from being set to zero.
                if (event.actionList.isNotEmpty()) {
                    // one column per action, for both the grid and its spacing
                    (actionRecyclerview.layoutManager as? SafeGridLayoutManager)?.spanCount = event.actionList.size
                    itemDecoration.spanCount = event.actionList.size
                    adapter.setItems(event.actionList)
                    adapter.notifyDataSetChanged()
                }
            }
        }

        @l(threadMode = ThreadMode.MAIN)
        fun onEvent(event: SubscribeUserEvent) {
            // A toast appears only when the user subscribes. Any subscribe event, with no tag
            // check, reloads the panel.
            if (event.subscribe) {
                ToastManager.getInstance().show("关注成功", true)
            }
            requestPanelData()
        }

        @l(threadMode = ThreadMode.MAIN)
        fun onEvent(event: ActionClickEvent) {
            if (event.isNotFromThisRequestTag(requestTag)) {
                return
            }
            // Nothing in this class sets actionFactory, so while it is null the click is ignored.
            val action = actionFactory?.createAction(event.action)
            action?.performAction()
        }
    }

    /** The more sheet closed: its action has been taken (or none was), so the panel closes too. */
    fun onActionSheetDismissed() = dismissSafely()

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        (view?.parent as View).setBackgroundColor(Color.TRANSPARENT)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // viewBinding is lateinit and is assigned only here; every other use of it relies on this
        // having run first.
        viewBinding = UserPanelDialogBinding.inflate(layoutInflater, container, false)
        return viewBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        releaseResources()
    }
}
