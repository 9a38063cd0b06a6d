/*
 * The "next" button is enabled once any sex button is checked and disabled again if the check is
 * cleared. A tap posts a RegisterFirstNextButtonClickEvent carrying "MAN" or "WOMAN"; this
 * fragment does not handle the event.
 */
package app.register.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.RadioGroup
import app.base.BaseFragment
import com.obvovik.lanling.R
import com.obvovik.lanling.event.register.RegisterFirstNextButtonClickEvent

/** The first registration page: the sex, which can't be changed later; "next" goes on with it. */
class RegisterFragment : BaseFragment() {
    val requestTag = Any()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.register_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val sexGroup = view.findViewById<RadioGroup>(R.id.sex_group)
        val next = view.findViewById<Button>(R.id.register_first_next)
        // checkedId is View.NO_ID (-1) when the group has no check.
        sexGroup.setOnCheckedChangeListener { _, checkedId -> next.isEnabled = checkedId != View.NO_ID }
        next.setOnClickListener {
            // Any checked id other than sex_man, including no check at all, maps to "WOMAN".
            val sex = if (sexGroup.checkedRadioButtonId == R.id.sex_man) "MAN" else "WOMAN"
            RegisterFirstNextButtonClickEvent(sex).post()
        }
    }
}
