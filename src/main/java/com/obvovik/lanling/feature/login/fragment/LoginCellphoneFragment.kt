/*
 * Runs the phone-number page of the login pager. Back clicks and text changes go to listeners that
 * hold this fragment. The next button posts a LoginCellphoneClickNextEvent carrying the field's
 * current text for other code to act on.
 */
package com.obvovik.lanling.feature.login.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.main.module.feature.login.fragment.CellphoneBackListener
import app.main.module.feature.login.fragment.CellphoneTextWatcher
import app.base.BaseFragment
import com.tangyu.yutian.R
import com.uc.webview.export.internal.utility.a_2
import com.obvovik.lanling.event.login.LoginCellphoneClickNextEvent
import e1.a.a.a.i
import kotlinx.android.synthetic.main.fragment_login_cellphone.*
import l1.b.a.d.e
import n1.b.c0.c

class LoginCellphoneFragment : BaseFragment() {

    override fun onViewCreatedSafelyAfterAppFinishInit(view: View, savedInstanceState: Bundle?) {
        back.setOnClickListener(CellphoneBackListener(this))
        edit_text.addTextChangedListener(CellphoneTextWatcher(this))
        a_2.a(next) {
            // The text is read when the button is clicked, not when the listener is set.
            LoginCellphoneClickNextEvent(edit_text.text.toString()).post()
        }
        // 设置在线人数
        memberDes.text = getString(R.string.login_members_online, ((400 * Math.random()).toInt() + 2800).toString())
        // Analytics
        i.d().b("login_mobile_enter")

        a_2.a({
            c.a(100L)
            e.b(edit_text)
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_login_cellphone, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
