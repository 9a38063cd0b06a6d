package app.family.main.dialog

import android.app.Dialog
import android.os.Bundle
import app.base.dialog.BaseDialogFragment2
import com.facebook.drawee.view.SimpleDraweeView
import com.obvovik.lanling.event.family.MainFamilyRecommendDialogEvent

/** The families' official announcement, the picture at its address. */
class MainFamilyOfficialAnnounceDialog() : BaseDialogFragment2() {
    // The address travels in the arguments, so the dialog the system recreates with the empty
    // constructor still has it.
    constructor(event: MainFamilyRecommendDialogEvent) : this() {
        arguments = Bundle().apply { putString("url", event.getOfficialPropagandaUrl()) }
    }

    override fun a(savedInstanceState: Bundle?): Dialog = Dialog(requireContext()).apply {
        setContentView(SimpleDraweeView(context).apply { setImageURI(arguments?.getString("url")) })
    }
}
