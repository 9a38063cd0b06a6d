/*
 * Shows a non-cancellable full-screen dimmed dialog from the withdraw-success layout; its action
 * button closes it. The companion's show looks up an existing instance by TAG before creating one.
 * Style is set in onCreate, and the button is wired in onViewCreatedSafelyAfterAppFinishInit.
 */
package com.obvovik.lanling.feature.coin.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.FragmentManager
import app.base.dialog.BaseDialogFragment2
import com.uc.webview.export.internal.utility.a_2
import com.obvovik.lanling.R

class LanLingWithdrawSuccessDialog : BaseDialogFragment2() {
    
    companion object {
        @JvmField
        val TAG = LanLingWithdrawSuccessDialog::class.simpleName
        
        @JvmStatic
        fun show(fragmentManager: FragmentManager) {
            // If a fragment is already registered under TAG and is this type, that instance is
            // reused; otherwise, or if the tag belongs to another type, a new dialog is made.
            val dialog = (fragmentManager.findFragmentByTag(
                    TAG) as? LanLingWithdrawSuccessDialog) ?: LanLingWithdrawSuccessDialog()
            dialog.show(fragmentManager, TAG)
        }
        
    }
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle must come before the Dialog is created, which is why it sits in onCreate.
        setStyle(STYLE_NO_TITLE, com.tangyu.yutian.R.style.DialogFullScreenDimStyle) //自定义全屏弹窗样式
    }
    
    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(com.tangyu.yutian.R.layout.lanling_withdraw_success_dialog, container, false)
    }
    
    override fun onViewCreatedSafelyAfterAppFinishInit(view: View, savedInstanceState: Bundle?) {
        // With cancelling off, the back key leaves the dialog open until the action button is
        // pressed.
        dialog?.setCancelable(false)
        
        a_2.a(view.findViewById<Button>(R.id.action)) {
            this.dismiss()
        }
        
    }
    
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
