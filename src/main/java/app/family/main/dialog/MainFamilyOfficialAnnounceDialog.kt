package app.family.main.dialog

import android.app.Dialog
import android.os.Bundle
import app.base.dialog.BaseDialogFragment2
import com.facebook.drawee.view.SimpleDraweeView
import com.obvovik.lanling.event.family.MainFamilyRecommendDialogEvent

/** The families' official announcement, the picture at its address. */
class MainFamilyOfficialAnnounceDialog(private val event: MainFamilyRecommendDialogEvent) : BaseDialogFragment2() {
    override fun a(savedInstanceState: Bundle?): Dialog = Dialog(requireContext()).apply {
        setContentView(SimpleDraweeView(context).apply { setImageURI(event.getOfficialPropagandaUrl()) })
    }
}
