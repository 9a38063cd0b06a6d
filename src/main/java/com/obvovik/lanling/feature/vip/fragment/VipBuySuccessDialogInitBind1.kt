/*
 * Forwards any View click to the wrapped dialog's handleClick, ignoring which view fired.
 */
package com.obvovik.lanling.feature.vip.fragment

import android.view.View
import app.vip.ui.VipBuySuccessDialog

class VipBuySuccessDialogInitBind1(private val dialog: VipBuySuccessDialog) : Function1<View,Unit>{
    override fun invoke(it: View) {
        dialog.handleClick()
    }

}
