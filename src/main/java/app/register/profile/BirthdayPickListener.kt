/*
 * Date-picker listener for the birthday field. It stores the picked date in the shared Calendar
 * and writes the formatted text into the birthday edit text. It then refreshes the next button and
 * marks the birthday as changed.
 */
package app.register.profile

import android.widget.TextView
import app.widget.DatePickerDialog
import com.uc.webview.export.internal.utility.a_2
import com.obvovik.lanling.R
import java.util.Calendar

class BirthdayPickListener(val fragment: RegisterSecondFragment, private val calendar: Calendar) : DatePickerDialog.OnDateSetListener {

    override fun onDateSet(year: Int, monthOfYear: Int, dayOfMonth: Int) {
        // monthOfYear goes straight to Calendar.set, so it is read as zero-based: 0 is January.
        calendar.set(year, monthOfYear, dayOfMonth)
        val dateString = a_2.a(calendar.getTime())
        fragment.view?.findViewById<TextView>(R.id.birthday_edit_text)?.setText(dateString)
        fragment.refreshButton()
        fragment.birthdayChanged = true
    }
}
