/*
 * Dialog listener whose primary button starts the fragment's location request. It then stores
 * false under the isShowLocationDialog key in the default key-value store.
 */
package app.register.profile

import base.storage.KvStore
import com.obvovik.lanling.feature.view.weight.dialog.LanLingNormalDialog

class LocationDialogListener(private val fragment: RegisterSecondFragment) :
    LanLingNormalDialog.DialogActionListenerAdapter() {

    override fun onPrimaryClick() {
        fragment.requestLocation()
        KvStore.MmkvProvider.getDefault().putBoolean("isShowLocationDialog", false)
    }
}
