/*
 * Click listener that calls track() on the clicked view, then dismisses the family chat gift
 * bottom sheet.
 */
package app.gift.chat

import android.view.View

import com.obvovik.lanling.feature.gift.FamilyChatGiftBottomSheetDialog

import app.track.track

class FamilyChatGiftCloseListener(private val dialog: FamilyChatGiftBottomSheetDialog) : View.OnClickListener {

    override fun onClick(view: View) {
        view.track()
        dialog.dismissDialog()
    }
}
