/*
 * The cellphone login's code page. After its view is made, it wires the back and submit buttons
 * and joins AppEventBus. A successful LoginCodeSentEvent records and shows the number the code
 * went to. submitCode then sends that number and the typed code to the login URL. The LoginEvent
 * answer is tagged with the activity, so the activity's handler acts on it.
 */
package app.main.module.feature.login.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import app.base.BaseFragment
import app.font.ApiUrls
import com.obvovik.base.event.AppEventBus
import com.obvovik.base.net.request.JsonEventRequest
import com.obvovik.lanling.R
import com.obvovik.lanling.event.login.LoginCodeSentEvent
import com.obvovik.lanling.event.login.LoginEvent
import com.obvovik.lanling.feature.login.fragment.LoginCodeBackListener
import com.obvovik.lanling.feature.login.fragment.LoginCodeSubmitListener
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The code page of the cellphone login: the number the code went to, the code, submit and back.
 * The login answer (LoginEvent, tagged with the activity) goes to the activity's handler.
 */
class LoginCodeFragment : BaseFragment() {
    /**
     * Stays empty until a successful LoginCodeSentEvent arrives; a submit before then sends an
     * empty number.
     */
    var cellphone = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_login_code, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.back)?.setOnClickListener(LoginCodeBackListener)
        val submit = LoginCodeSubmitListener(this)
        // submit is called as a function, so LoginCodeSubmitListener must define invoke taking the
        // clicked view.
        view.findViewById<View>(R.id.submit)?.setOnClickListener { submit(it) }
        // Binding comes after the views are wired, so an event that sets cellphone_text finds the
        // view already in place.
        AppEventBus.bindContainerAndHandler(this, this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: LoginCodeSentEvent) {
        // This check has no request-tag test, so every successful LoginCodeSentEvent on the bus
        // updates the number.
        if (event.isFailed) {
            return
        }
        cellphone = event.cellphone
        view?.findViewById<TextView>(R.id.cellphone_text)?.text = getString(R.string.login_code_sent_to, cellphone)
    }

    fun submitCode() {
        val code = view?.findViewById<EditText>(R.id.code_edit_text)?.text.toString().trim()
        // The request is tagged with the activity, which the activity's handler compares against;
        // requireActivity throws if the fragment is detached.
        JsonEventRequest(requireActivity(), LoginEvent::class.java).apply {
            setRequestUrl(ApiUrls.cellphoneLoginUrl)
            addQueryData("cellphone", cellphone)
            addQueryData("code", code)
            setPostEventWhenFail(true)
        }.enqueue()
    }
}
