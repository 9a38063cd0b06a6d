package app.family.main.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import app.base.dialog.BaseDialogFragment2
import com.obvovik.lanling.event.family.MainFamilyRecommendDialogEvent

/** The family the hall recommends to the caller, by name. */
class MainFamilyRecommendDialog(private val event: MainFamilyRecommendDialogEvent) : BaseDialogFragment2() {
    override fun a(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext()).setMessage(event.getFamilyName()).create()
}
