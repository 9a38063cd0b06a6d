/*
 * Loads the caller's avatar into the dialog's avatar view. It looks up the user by the fromUser
 * uid in SollatixAnswerDialog.callParams and binds that user's avatar URL at 96 by 96.
 */
package app.sollatix

import app.image.AvatarBinder
import app.image.ImageLoadParam
import app.data.user.UserInfoProvider
import com.facebook.drawee.view.SimpleDraweeView
import com.obvovik.lanling.R

class AvatarLoadRunnable : Runnable {
    private var dialog: SollatixAnswerDialog? = null

    constructor(dialog: SollatixAnswerDialog) {
        this@AvatarLoadRunnable.dialog = dialog
    }

    override fun run() {
        val avatar = dialog!!.view?.findViewById<SimpleDraweeView>(R.id.avatar)
        val builder = ImageLoadParam.ImageRequestBuilder()
        // When callParams or fromUser is null, getUser receives a null uid.
        val user = UserInfoProvider.getUser(SollatixAnswerDialog.callParams?.fromUser?.uid)
        builder.setUrl(user.avatar)
        builder.setWidth(96)
        builder.setHeight(96)
        AvatarBinder.bindAvatar(avatar, builder.build())
    }
}
