package app.rallalia.ui2

import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.main.module.ui.dialog.CommonDialogFragment
import com.obvovik.base.app.App
import com.obvovik.lanling.R

/** Tells why a match entry is closed now (the server's message), with one button that closes it. */
class RallaLiaTimeLimitDialog : CommonDialogFragment() {

    companion object {
        /** Shown over the top activity; dropped when none can host a dialog. */
        @JvmStatic
        fun showDialog(message: String?) {
            val activity = App.getInstance().topActivity as? FragmentActivity ?: return
            if (activity.isFinishing || activity.isDestroyed) return
            val dialog = RallaLiaTimeLimitDialog()
            dialog.setViewInitializer { view ->
                view.findViewById<TextView>(R.id.head1).visibility = View.GONE
                view.findViewById<TextView>(R.id.content).text = message
                view.findViewById<Button>(R.id.buttonNegative).visibility = View.GONE
                view.findViewById<Button>(R.id.buttonPositive).apply {
                    setText(R.string.match_time_limit_ok)
                    setOnClickListener { dialog.dismissSafely() }
                }
            }
            dialog.show(activity.supportFragmentManager, "RallaLiaTimeLimitDialog")
        }
    }
}
