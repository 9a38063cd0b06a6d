/*
 * Builds one radio button per entry of data's labels array and enables confirm only once one is
 * checked. Confirm posts the chosen label's text to USER_PROFILE_SET with a fresh tag and a
 * no-receiver event, so nothing waits for the reply, and dismisses the dialog at once.
 */
package shared.core.app.feature.label

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import app.base.dialog.BaseDialogFragment2
import app.font.ApiUrls
import com.obvovik.base.event.NoReceiverJsonEvent
import com.obvovik.base.net.request.JsonEventRequest
import com.obvovik.lanling.R
import `in`.srain.cube.request.JsonData

/** Asks the user to choose one label of data's "labels"; the choice is saved to the profile ("label"). */
class UserLabelChoiceDialog : BaseDialogFragment2() {
    /**
     * Read only in onViewCreated, so it must be set before the dialog's view is created.
     */
    var data: JsonData? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.user_label_choice_dialog, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val data = data ?: JsonData.newMap()
        view.findViewById<TextView>(R.id.label_choice_title).text = data.optString("title")
        val group = view.findViewById<RadioGroup>(R.id.label_choice_group)
        val labels = data.optJson("labels")
        for (i in 0 until labels.length()) {
            // generateViewId gives each button a unique id, which RadioGroup needs to keep a
            // single choice and report checkedRadioButtonId.
            group.addView(RadioButton(view.context).apply { id = View.generateViewId(); text = labels.optString(i) })
        }
        val confirm = view.findViewById<Button>(R.id.label_choice_confirm)
        group.setOnCheckedChangeListener { _, _ -> confirm.isEnabled = true }
        // Disabled until the first check, so checkedRadioButtonId names a real button when confirm
        // runs.
        confirm.isEnabled = false
        confirm.setOnClickListener {
            val label = view.findViewById<RadioButton>(group.checkedRadioButtonId).text.toString()
            val request = JsonEventRequest(Any(), NoReceiverJsonEvent::class.java)
            request.requestData.setRequestUrl(ApiUrls.USER_PROFILE_SET)
            request.requestData.addPostData("label", label)
            request.enqueue()
            dismissSafely()
        }
    }
}
