package app.main.module.feature.login.fragment

import android.view.View
import androidx.fragment.app.Fragment

/** The number page's back button: leaves the login by phone. */
class CellphoneBackListener(private val fragment: Fragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.activity?.finish()
    }
}
