package app.gift

import androidx.fragment.app.FragmentManager
import app.data.user.UserInfoProvider
import com.obvovik.lanling.feature.gift.ChatGiftBottomSheetDialog

/** The gift panel of a call: the gift sheet for the call's peer, its gifts marked as given from the video call. */
object GiftPanelFragment {
    fun show(fragmentManager: FragmentManager, uid: String) =
        ChatGiftBottomSheetDialog.show(fragmentManager, UserInfoProvider.getUserInfo(uid), "video_call")
}
