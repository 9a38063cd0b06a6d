package app.widget

/** The birthday picker of the profile page; the listener is told the date picked. */
class DatePickerDialog {
    interface OnDateSetListener {
        /** monthOfYear counts from 0, as Calendar does. */
        fun onDateSet(year: Int, monthOfYear: Int, dayOfMonth: Int)
    }
}
