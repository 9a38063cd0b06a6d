/*
 * Shows a profile field's choices as a plain list in a bottom sheet, one row per choice showing
 * its key. Tapping a row passes the matching model to the listener, then closes the sheet.
 */
package app.view.dialog.picker.single

import android.content.Context
import android.widget.ArrayAdapter
import android.widget.ListView
import app.view.dialog.picker.ProfileFieldModel
import com.google.android.material.bottomsheet.BottomSheetDialog

/** A bottom sheet listing one field's choices; a tap hands the choice to the listener and closes it. */
class PickerSingleBottomSheetDialog(
    context: Context,
    items: List<ProfileFieldModel>,
    listener: OnItemSelectedListener
) : BottomSheetDialog(context) {

    interface OnItemSelectedListener {
        fun onProfileItemSelected(item: ProfileFieldModel)
    }

    init {
        setContentView(ListView(context).apply {
            id = android.R.id.list
            adapter = ArrayAdapter(context, android.R.layout.simple_list_item_1, items.map { it.key })
            // The adapter's rows are the items' keys in the same order, so position indexes items
            // directly.
            setOnItemClickListener { _, _, position, _ ->
                listener.onProfileItemSelected(items[position])
                dismiss()
            }
        })
    }
}
