package app.widget.dialog

import android.os.Bundle
import android.view.Gravity
import app.base.dialog.BaseDialogFragment
import com.obvovik.lanling.feature.view.weight.dialog.LanLingNormalDialog

/**
 * Builds the app's two-button dialog (LanLingNormalDialog) from the fields the block sets; an empty
 * button text hides that button, and outsideCancel decides whether it can be closed without a choice.
 */
class DialogBuilder(init: DialogBuilder.() -> Unit) {
    var title = ""
    var subtitle = ""
    var content = ""
    var primaryDesc = ""
    var secondaryDesc = ""
    var outsideCancel = true
    var contentGravity = Gravity.CENTER
    var dialogActionListener: LanLingNormalDialog.DialogActionListener? = null
    var dismissListener: BaseDialogFragment.DismissListener? = null

    init {
        init()
    }

    fun build(): LanLingNormalDialog = LanLingNormalDialog().also {
        it.arguments = Bundle().apply {
            putString("key_dialog_title", title)
            putString("key_dialog_subtitle", subtitle)
            putString("key_dialog_content", content)
            putString("key_dialog_positive_text", secondaryDesc)
            putString("key_dialog_negative_text", primaryDesc)
            putInt("key_dialog_content_gravity", contentGravity)
        }
        it.setOnCheckedChangeListener(dialogActionListener)
        it.isCancelable = outsideCancel
        it.setOnDismissListener(dismissListener)
    }
}
