package app.profile.support

import com.obvovik.lanling.feature.profile.activity.BindWechatActivity
import com.obvovik.lanling.feature.view.weight.dialog.LanLingNormalDialog
import kotlinx.android.synthetic.main.activity_user_bind_wechat.edit_text

/** "是": the id offered is the user's WeChat id, and goes into the field to be saved. */
class WechatConfirmListener(private val activity: BindWechatActivity, private val wechatId: String) :
    LanLingNormalDialog.DialogActionListenerAdapter() {
    override fun onPrimaryClick() = activity.edit_text.setText(wechatId)
}
