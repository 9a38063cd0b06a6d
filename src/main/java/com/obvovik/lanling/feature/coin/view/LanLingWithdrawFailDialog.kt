/*
 * Shows a full-screen dimmed dialog from the withdraw-failure layout, and its action button closes
 * it. The style is applied in onCreate before the view is inflated. The button is bound in the
 * base class's onViewCreatedSafelyAfterAppFinishInit hook rather than in onViewCreated.
 */
package com.obvovik.lanling.feature.coin.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import app.base.dialog.BaseDialogFragment2
import com.uc.webview.export.internal.utility.a_2
import com.obvovik.lanling.R

class LanLingWithdrawFailDialog : BaseDialogFragment2() {
    
    companion object {
        @JvmField
        val TAG = LanLingWithdrawFailDialog::class.simpleName
    }
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle only takes effect if it runs before the Dialog is built, so it belongs in
        // onCreate. STYLE_NO_TITLE drops the title area.
        setStyle(STYLE_NO_TITLE, com.tangyu.yutian.R.style.DialogFullScreenDimStyle) //自定义全屏弹窗样式
    }
    
    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the DialogFragment places the returned view into its
        // dialog itself.
        return inflater.inflate(com.tangyu.yutian.R.layout.lanling_withdraw_faild_dialog, container, false)
    }
    
    override fun onViewCreatedSafelyAfterAppFinishInit(view: View, savedInstanceState: Bundle?) {
        // Turning off cancelling means the back key does not close the dialog, so the action
        // button is the way out.
        dialog?.setCancelable(false)
        
        // The click only dismisses; no result is passed back to the caller.
        a_2.a(view.findViewById<Button>(R.id.action)) {
            this.dismiss()
        }
        
    }
    
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
