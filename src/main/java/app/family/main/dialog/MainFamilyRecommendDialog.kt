package app.family.main.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import app.base.dialog.BaseDialogFragment2
import com.obvovik.lanling.event.family.MainFamilyRecommendDialogEvent

/** The family the hall recommends to the caller, by name. */
class MainFamilyRecommendDialog() : BaseDialogFragment2() {
    // The name travels in the arguments, so the dialog the system recreates with the empty
    // constructor still has it.
    constructor(event: MainFamilyRecommendDialogEvent) : this() {
        arguments = Bundle().apply { putString("familyName", event.getFamilyName()) }
    }

    override fun a(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext()).setMessage(arguments?.getString("familyName")).create()
}
