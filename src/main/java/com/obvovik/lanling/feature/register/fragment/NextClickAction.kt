package com.obvovik.lanling.feature.register.fragment

import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import app.register.profile.RegisterSecondFragment
import app.user.profile.ProfileUpdateRequests
import base.toast.ToastManager
import com.obvovik.lanling.R
import com.obvovik.lanling.event.location.AddressEvent
import com.uc.webview.export.internal.utility.a_2

/**
 * The profile page's "next": a name is required; the profile (name, avatar, the first page's sex,
 * birthday, the address found and the invite code) goes to the server, tagged with the page.
 */
class NextClickAction(private val fragment: RegisterSecondFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        val invite = fragment.view?.findViewById<EditText>(R.id.invite_code_edit_text)?.text?.toString()?.trim()
        submit(invite)
    }

    fun submit(inviteCode: String?) {
        val view = fragment.view ?: return
        val name = view.findViewById<EditText>(R.id.name_edit_text)?.text?.toString()?.trim().orEmpty()
        if (name.isEmpty()) {
            ToastManager.getInstance().show(R.string.register_name_empty)
            return
        }
        val next = view.findViewById<Button>(R.id.next)
        // Disabled until the answer comes; the answer's handler enables it again.
        next?.isEnabled = false
        // An avatar picked here goes before the one the login gave.
        val avatar = a_2.a(next, 14) as String? ?: fragment.avatarUrl
        val address = a_2.a(next, 18) as AddressEvent?
        val birthday = view.findViewById<TextView>(R.id.birthday_edit_text)?.text?.toString()
        ProfileUpdateRequests.updateProfile(fragment.lock, name, avatar, fragment.firstNextEvent?.sex, birthday,
            address?.province, address?.city, address?.county, inviteCode)
    }
}
