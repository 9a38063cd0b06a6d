/*
 * Lets the user set a room's cover, name, announcement, tag, game model, mic mode and privacy,
 * then sends them in one edit request. An empty room id means the room is being created. Startup
 * runs initView, then initEvent, then initData, so the bus handler is bound before the room-info
 * request goes out. Responses arrive as bus events filtered by mRequestTag. Room info is kept in
 * mRoomInfo and triggers the tags request, and the tags response calls showData, which fills the
 * form and only then calls initBind. Submitting calls editRoom, and the edit response enters the
 * returned room and closes the screen.
 */
package com.obvovik.lanling.feature.room.activity

import android.os.Bundle

import androidx.annotation.Keep

import com.tangyu.yutian.R
import com.uc.webview.export.internal.utility.a_2
import com.obvovik.base.event.AppEventBus
import com.obvovik.base.event.SimpleEventHandler
import com.obvovik.base.net.request.JsonEventRequest
import com.obvovik.lanling.event.media.mediaselector.MediaSelectorResultEvent
import com.obvovik.lanling.event.room.RoomEditProfileEvent
import com.obvovik.lanling.event.room.RoomModelClickEvent
import com.obvovik.lanling.event.room.RoomRandomNameEvent
import com.obvovik.lanling.event.room.RoomTagClickEvent
import com.obvovik.lanling.event.room.RoomTagsEvent
import com.obvovik.lanling.event.room.RoomVOEvent
import com.obvovik.lanling.feature.room.data.RoomData
import com.obvovik.lanling.feature.room.model.RoomInfo
import com.obvovik.lanling.feature.room.model.RoomModel
import com.obvovik.lanling.feature.view.weight.dialog.LanLingNormalDialog
import com.obvovik.lanling.media.selector.MediaSelector
import com.obvovik.lanling.util.upload.UploadCategory

import e1.a.a.k.d.b as MultiTypeAdapter
import app.common.main.ui.base.BaseActivity
import app.databinding.RoomProfileEditBinding
import com.uc.webview.export.internal.utility.ViewUtils
import app.image.ImageLoadParam
import app.image.ImageLoader
import app.media.upload.UploadParam
import app.font.ApiUrls
import app.room.event.CoverUploadCallback
import app.room.tag.RoomModelTagViewHolder
import app.room.tag.RoomTagViewHolder
import base.toast.ToastManager

import io.reactivex.functions.Consumer

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Keep
class RoomProfileEditActivity : BaseActivity() {
    /** The screen's event handler; a cover it picks is uploaded by its CoverUploader. */
    open class CoverSelectListener(val activity: RoomProfileEditActivity) : SimpleEventHandler() {
        /** Uploads a picked cover's file; the upload's callback reaches the screen through host. */
        abstract class CoverUploader(val host: CoverSelectListener) : Consumer<String>
    }

    /**
     * Inflated on first access; onCreateSafelyAfterAppFinishInit passes its root to
     * setContentView.
     */
    private val viewBinding by lazy {
        RoomProfileEditBinding.inflate(layoutInflater)
    }

    /**
     * A fresh object whose identity marks this screen's requests, so the room-info, tags and edit
     * handlers can drop responses to other screens' requests.
     */
    val mRequestTag: Any = Any()
    private val tagAdapter: MultiTypeAdapter<RoomTagsEvent.RoomTag> = MultiTypeAdapter()
    private val modelAdapter: MultiTypeAdapter<RoomModel> = MultiTypeAdapter()
    /**
     * Taken from the intent extra in initData, then replaced by showData with the loaded room's
     * id, which editRoom sends as roomId.
     */
    var mRoomId = ""
    var mRoomInfo: RoomInfo? = null
    /**
     * True only when the intent gave no room id; editRoom then makes an extra a_2 call before
     * enqueuing.
     */
    var isCreate = true

    /**
     * Collects the form and enqueues the edit request, or returns without sending when no tags are
     * loaded, the name is blank, no tag is selected or the announcement is empty.
     */
    private fun editRoom() {
        // An empty tags response leaves this list empty, and submission then stops here without
        // any toast.
        if (tagAdapter.list.size <= 0) return
        // 封面地址记录在封面 View 的 tag 上
        val loadCoverParams = a_2.a(viewBinding.cover) as String?
        var selectTag = tagAdapter.list.firstOrNull { it.isSelected }?.name
        // Null when no model is selected, for example after showData gets an unknown roomGame.
        var selectModel = modelAdapter.list.firstOrNull { it.isSelected }?.roomModel?.type
        // Trimmed, so a name of only spaces counts as empty and the next check also clears the
        // field.
        var roomName = viewBinding.editNameText.text.toString().trim()
        var roomAnnouncement = viewBinding.editAnnouncementText.text.toString().trim()

        var modeSwitchStatus = viewBinding.freeModeSwitch.isChecked
        var voiceSwitchStatus = viewBinding.voiceStatusSwitch.isChecked
        if (roomName.isEmpty()) {
            ToastManager.getInstance().show("请完善房间信息", true)
            viewBinding.editNameText.setText("")
            return
        }
        // A missing tag or announcement shows the same toast as a blank name but keeps the typed
        // text.
        if (selectTag.isNullOrBlank() || roomAnnouncement.isEmpty()) {
            ToastManager.getInstance().show("请完善房间信息", true)
            return
        }
        if (isCreate) {
            a_2.a(a_2.h("room_create_request_start"))
        }
        JsonEventRequest(mRequestTag, RoomEditProfileEvent::class.java)
            .apply {
                requestData.setRequestUrl(ApiUrls.ROOM_EDIT_PROFILE_URL)
                requestData.addQueryData("tag", selectTag)
                requestData.addQueryData("name", roomName)
                requestData.addQueryData("announcement", roomAnnouncement)
                requestData.addQueryData("coverUrl", loadCoverParams)
                // Checked maps to MIC_MODE_FREEDOM and unchecked to MIC_MODE_QUEUE, the same
                // strings showData reads from micMode.
                requestData.addQueryData("mode", if (modeSwitchStatus) "MIC_MODE_FREEDOM" else "MIC_MODE_QUEUE")
                // Checked sends SECRET_ROOM, matching the values showData reads from showStatus.
                requestData.addQueryData("subType", if (voiceSwitchStatus) "SECRET_ROOM" else "GENERAL_ROOM")
                requestData.addQueryData("roomId", mRoomId)
                requestData.addQueryData("game", selectModel)
            }
            .enqueue()
    }

    /**
     * Wires the cover picker, random name, both switches and submit; showData calls it, so none of
     * these respond until room info and tags have loaded.
     */
    private fun initBind() {
        a_2.a(viewBinding.cover) {
            // 11: 房间封面选择的来源类型
            MediaSelector.getInstance().selectMedia(true, 11)
        }

        // When the value a_2.a returns for the button is null, no random-name request is sent.
        a_2.a(viewBinding.nameRandomButton) { view ->
            (a_2.a(view) as String?)?.let {
                JsonEventRequest(mRequestTag, RoomRandomNameEvent::class.java)
                    .apply {
                        requestData.setRequestUrl(ApiUrls.ROOM_RANDOM_NAME_URL)
                        requestData.addQueryData("tag", it)
                    }
                    .enqueue()
            }
        }

        viewBinding.freeModeSwitch.setOnCheckedChangeListener { compoundButton, checked ->
            ViewUtils.clearFocus(compoundButton)
            // Turning free mic off asks for confirmation: the primary button keeps it off, while
            // cancelling or closing turns it back on.
            if (!checked) {
                LanLingNormalDialog.show(supportFragmentManager, "", "禁止后，用户上麦需要经过你的允许，确定禁止？", "取消", "禁止", object : LanLingNormalDialog.DialogActionListenerAdapter() {
                    override fun onPrimaryClick() {}
                    override fun onSecondaryClick() {
                        // Checking the switch in code re-enters this listener with checked true,
                        // so the free-mic toast shows as well.
                        viewBinding.freeModeSwitch.isChecked = true
                    }

                    override fun onCloseClick() {
                        viewBinding.freeModeSwitch.isChecked = true
                    }
                }, 17)
            }
            if (checked) {
                ToastManager.getInstance().show("已开启自由麦", true)
            }
        }

        viewBinding.voiceStatusSwitch.setOnCheckedChangeListener { compoundButton, checked ->
            ViewUtils.clearFocus(compoundButton)
            // Turning privacy on asks for confirmation; cancelling or closing resets the switch to
            // off, which re-enters this listener with false and shows nothing.
            if (checked) LanLingNormalDialog.show(supportFragmentManager, "", "房间设为私密后，将不再出现在聊天室列表，只有房间内用户邀请才可加入", "我在想想", "设为私密", object : LanLingNormalDialog.DialogActionListenerAdapter() {
                override fun onPrimaryClick() {
                    ToastManager.getInstance().show("已设为私密房", true)
                }

                override fun onSecondaryClick() {
                    viewBinding.voiceStatusSwitch.isChecked = false
                }

                override fun onCloseClick() {
                    viewBinding.voiceStatusSwitch.isChecked = false
                }
            }, 17)
        }

        a_2.a(viewBinding.submitButton) {
            editRoom()
        }
    }

    private fun initData() {
        // A missing extra becomes an empty id, meaning creation; the room-info request below is
        // still sent with that empty roomId.
        mRoomId = intent.getStringExtra("key_room_id") ?: ""
        isCreate = mRoomId.isEmpty()
        JsonEventRequest(mRequestTag, RoomVOEvent::class.java)
            .apply {
                requestData.setRequestUrl(ApiUrls.ROOM_INFO_URL)
                requestData.addQueryData("roomId", mRoomId)
            }
            .enqueue()

        // The model choices are the two fixed local entries, common and auction, and are not
        // fetched; showData later marks one through selectModel.
        modelAdapter.setData(arrayListOf(RoomModel(RoomModel.RoomModelEnum.COMMON_GAME), RoomModel(RoomModel.RoomModelEnum.AUCTION_GAME)))
        modelAdapter.notifier.notifyChanged()
    }

    private fun initEvent() {
        // The anonymous CoverSelectListener holds all the bus handlers and is bound with this
        // activity as its container.
        AppEventBus.bindContainerAndHandler(this, object : CoverSelectListener(this) {
            // 选择模式
            @Subscribe(threadMode = ThreadMode.MAIN)
            fun onEvent(event: RoomModelClickEvent) {
                selectModel(event.roomModel.roomModel.type)
            }

            // 拉取当前房间信息
            @Subscribe(threadMode = ThreadMode.MAIN)
            fun onEvent(event: RoomVOEvent) {
                if (event.isNotFromThisRequestTag(mRequestTag)) {
                    return
                }
                // Tags are requested only after room info arrives, so mRoomInfo is already set
                // when the main-thread tags handler runs.
                JsonEventRequest(mRequestTag, RoomTagsEvent::class.java)
                    .apply { requestData.setRequestUrl(ApiUrls.ROOM_TAGS_URL) }.enqueue()

                mRoomInfo = event.roomVO
            }

            // 房间 tag 列表
            @Subscribe(threadMode = ThreadMode.MAIN)
            fun onEvent(event: RoomTagsEvent) {
                // Only this screen's own tags response, after the info arrives, runs showData and
                // initBind.
                if (event.isNotFromThisRequestTag(mRequestTag)) {
                    return
                }
                // A null mRoomInfo leaves the form empty and initBind is never called.
                mRoomInfo?.apply {
                    showData(this, event)
                }
            }

            // 随机名字获取
            @Subscribe(threadMode = ThreadMode.MAIN)
            fun onEvent(event: RoomRandomNameEvent) {
                // Unlike the info, tags and edit handlers, this one does not check the request
                // tag.
                viewBinding.editNameText.setText(event.name)
            }

            // 封面图片选择结果
            @Subscribe(threadMode = ThreadMode.MAIN)
            fun onEvent(event: MediaSelectorResultEvent) {
                // 11 is the value initBind passes to selectMedia, so results from other pickers
                // are ignored.
                if (event.fromType != 11) {
                    return
                }
                // Only the first path of a non-empty image result is used.
                if (!event.isMediaEmpty() && event.imagePathList.isNotEmpty() && event.type == "image") {
                    a_2.a(
                        a_2.e(event.imagePathList[0])
                            .compose { a_2.a(it) }
                            .subscribe(object : CoverSelectListener.CoverUploader(this) {
                                override fun accept(path: String) {
                                    // Uploads the path as an AVROOM_COVER image and passes this
                                    // uploader to CoverUploadCallback, which can reach the
                                    // activity through host.activity.
                                    UploadParam(path, UploadCategory.AVROOM_COVER, "image", "", 1).upload(CoverUploadCallback(this))
                                }
                            }, RoomProfileEditActivityErrorPrinter),
                        this@RoomProfileEditActivity
                    )
                }
            }

            // 房间创建或编辑完成
            @Subscribe(threadMode = ThreadMode.MAIN)
            fun onEvent(event: RoomEditProfileEvent) {
                if (event.isNotFromThisRequestTag(mRequestTag)) {
                    return
                }
                // Enters the room named in the response after both creation and editing, then
                // closes this screen.
                RoomData.enterRoom(mRequestTag, event.roomVO.roomId, "enter_family_page")
                finish()
            }

            // tag 点击
            @Subscribe(threadMode = ThreadMode.MAIN)
            fun onEvent(event: RoomTagClickEvent) {
                selectTag(event.roomTag.name)
            }
        })
    }

    private fun initView() {
        // View holders are registered before the adapters are attached and before any data is set.
        tagAdapter.register(0, null, RoomTagViewHolder::class.java, 3)
        viewBinding.recyclerViewTags.adapter = tagAdapter

        modelAdapter.register(0, null, RoomModelTagViewHolder::class.java, 3)
        viewBinding.recyclerViewModels.adapter = modelAdapter
    }

    /**
     * Shows url as a 100 by 100 rounded image with the upload placeholder, then passes url to
     * a_2.a with the cover view, the same view editRoom reads back.
     */
    fun loadCover(url: String) {
        ImageLoader.loadRoundCornerImage(viewBinding.cover, ImageLoadParam.ImageRequestBuilder().apply {
            source(url)
            viewWidth(100)
            viewHeight(100)
            placeholder = R.drawable.family_create_upload_icon_tip_icon
            roundCorner = a_2.f(8)
        }.build())

        a_2.a(viewBinding.cover, url)
    }

    /**
     * Marks only the models whose type equals roomModelDesc; an unmatched value leaves none
     * selected.
     */
    private fun selectModel(roomModelDesc: String) {
        modelAdapter.list.forEach {
            it.isSelected = it.roomModel.type == roomModelDesc
        }
        modelAdapter.notifier.notifyChanged()
    }

    /**
     * Marks tags whose name matches and passes each matched name to a_2.a with the random-name
     * button; with no match, no call is made for the button.
     */
    private fun selectTag(roomTagDesc: String) {
        tagAdapter.list.forEach {
            it.isSelected = it.name == roomTagDesc
            if (it.isSelected) {
                a_2.a(viewBinding.nameRandomButton, it.name)
            }
        }
        tagAdapter.notifier.notifyChanged()
    }

    /**
     * Fills the form from the loaded room; a null micMode or showStatus, or any value other than
     * the two known strings, leaves that switch unchanged.
     */
    private fun showData(info: RoomInfo, tagEvent: RoomTagsEvent) {
        // Replaces the intent id with the loaded room's id, which editRoom later sends.
        mRoomId = info.roomId
        loadCover(info.icon)

        viewBinding.editNameText.setText(info.name)
        viewBinding.editAnnouncementText.setText(info.announcement)
        info.micMode?.let {
            when (it) {
                "MIC_MODE_QUEUE" -> viewBinding.freeModeSwitch.isChecked = false
                "MIC_MODE_FREEDOM" -> viewBinding.freeModeSwitch.isChecked = true
            }
        }
        info.showStatus?.let {
            when (it) {
                "SECRET_ROOM" -> viewBinding.voiceStatusSwitch.isChecked = true
                "GENERAL_ROOM" -> viewBinding.voiceStatusSwitch.isChecked = false
            }
        }
        // 添加tag列表
        tagAdapter.setData(tagEvent.tags)
        tagAdapter.notifier.notifyChanged()

        // 随机名字按钮使用房间当前的 tag
        a_2.a(viewBinding.nameRandomButton, info.tag)

        // Runs after setData, so the selection is applied to the newly loaded tag list.
        selectTag(info.tag)
        selectModel(info.roomGame)
        // Called last, so the switch changes made above happen before listeners exist and open no
        // dialog or toast the first time.
        initBind()
    }


    /**
     * The order matters: the content view and adapters are set before initEvent binds the handler,
     * and initData sends its requests only after that, so no response arrives unhandled.
     */
    override fun onCreateSafelyAfterAppFinishInit(savedInstanceState: Bundle?) {
        super.onCreateSafelyAfterAppFinishInit(savedInstanceState)
        setLightStatusBar()
        setContentView(viewBinding.root)
        initToolbar()
        // The same title is used for creating and editing.
        title = "创建房间"
        initView()
        initEvent()
        initData()
    }
}
