/*
 * Puts a LiveInviteSubListFragment into the dialog's container and gives it a copy of the dialog's
 * own arguments, so the list gets the same room "id".
 */
package com.obvovik.lanling.feature.live.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base.dialog.BaseDialogFragment
import com.tangyu.yutian.R

/** The anchor's invitations (argument "id": the live room): the users it may invite onto a seat. */
class LiveInviteUsesDialog : BaseDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_live_invite_users, container, false)

    override fun initView(view: View, savedInstanceState: Bundle?) {
        // If the child manager already holds a fragment in the container, for example after the
        // dialog is recreated, the dialog adds nothing, so a second list is never stacked on the
        // first.
        if (childFragmentManager.findFragmentById(R.id.container) != null) return
        val list = LiveInviteSubListFragment()
        // requireArguments throws if the dialog was shown without arguments.
        list.arguments = Bundle(requireArguments())
        childFragmentManager.beginTransaction().add(R.id.container, list).commit()
    }
}
