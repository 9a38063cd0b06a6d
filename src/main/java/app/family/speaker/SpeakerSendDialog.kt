/*
 * A full-screen dialog that loads the speaker prices when it opens and sends a speaker message for
 * one family. onViewCreated wires the close and send buttons, binds an event handler to the
 * dialog, and then requests the prices. Both requests carry requestTag, so the handler ignores
 * answers to other requests. A send turns the button off until a send result or an error arrives.
 * A success closes the dialog, and a failure leaves it open for another try.
 */
package app.family.speaker

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.RadioButton
import androidx.fragment.app.FragmentManager
import app.base.dialog.BaseDialogFragment2
import app.font.ApiUrls
import com.obvovik.base.event.AppEventBus
import com.obvovik.base.event.BaseJsonEvent
import com.obvovik.base.event.ErrorMessageEvent
import com.obvovik.base.event.SimpleEventHandler
import com.obvovik.base.net.request.JsonEventRequest
import com.obvovik.lanling.R
import com.uc.webview.export.internal.utility.a_2
import `in`.srain.cube.request.JsonData
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The family chat's speaker (喇叭): a message to the family (familySpeaker) or to every family
 * (worldSpeaker) at the price the server names (SpeakerPrices), shown over the chats for its time.
 */
class SpeakerSendDialog : BaseDialogFragment2() {

    companion object {
        val TAG = SpeakerSendDialog::class.java.simpleName

        fun show(fragmentManager: FragmentManager, familyId: String) {
            SpeakerSendDialog().apply {
                // When the family id is missing from the arguments, the send request carries an
                // empty familyId.
                arguments = Bundle().apply { putString("family_id", familyId) }
            }.show(fragmentManager, TAG)
        }
    }

    /**
     * A new object for each dialog instance, so a handler only matches answers to this instance's
     * requests.
     */
    val requestTag = Any()

    class SpeakerPricesEvent(requestTag: Any, jsonData: JsonData) : BaseJsonEvent(requestTag, jsonData) {
        // Parsed from the answer's JSON when the event is built, before the handler reads it.
        val prices = SpeakerPrices(jsonData)
    }

    class SpeakerSendEvent(requestTag: Any, jsonData: JsonData) : BaseJsonEvent(requestTag, jsonData)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        /**
         * The style is set in onCreate, before any view or dialog is built.
         */
        setStyle(STYLE_NO_TITLE, R.style.DialogFullScreenDimStyle)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.family_speaker_dialog, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Closing allows state loss, so it still works after the fragment's state has been saved.
        a_2.a(view.findViewById<ImageButton>(R.id.close)) { dismissAllowingStateLoss() }
        a_2.a(view.findViewById<Button>(R.id.send_button)) {
            val message = view.findViewById<EditText>(R.id.speaker_message_edit_text).text.toString()
            // Any state except world_speaker checked sends familySpeaker, and that includes
            // neither button being checked.
            val type = if (view.findViewById<RadioButton>(R.id.world_speaker).isChecked) "worldSpeaker" else "familySpeaker"
            // it is the send button. It stays off so a second tap cannot send again while the
            // request is pending. The send or error handler below turns it back on.
            it.isEnabled = false
            JsonEventRequest(requestTag, SpeakerSendEvent::class.java).apply {
                requestData.requestUrl = ApiUrls.FAMILY_SPEAKER_SEND
                requestData.addQueryData("familyId", arguments?.getString("family_id") ?: "")
                requestData.addQueryData("type", type)
                requestData.addQueryData("message", message)
            }.enqueue()
        }
        AppEventBus.bindContainerAndHandler(this, object : SimpleEventHandler() {
            @Subscribe(threadMode = ThreadMode.MAIN)
            fun onEvent(event: SpeakerPricesEvent) {
                // A failed price answer leaves the radio labels as the layout has them.
                if (event.isNotFromThisRequestTag(requestTag) || event.isFailed) return
                // Each label is formatted with its price and then its duration.
                view.findViewById<RadioButton>(R.id.family_speaker).text = getString(R.string.family_speaker_price,
                    event.prices.familySpeaker.price, event.prices.familySpeaker.duration)
                view.findViewById<RadioButton>(R.id.world_speaker).text = getString(R.string.world_speaker_price,
                    event.prices.worldSpeaker.price, event.prices.worldSpeaker.duration)
            }

            @Subscribe(threadMode = ThreadMode.MAIN)
            fun onEvent(event: SpeakerSendEvent) {
                if (event.isNotFromThisRequestTag(requestTag)) return
                view.findViewById<Button>(R.id.send_button).isEnabled = true
                // The button is already back on, so after a failure the user can send again.
                if (!event.isFailed) dismissAllowingStateLoss()
            }

            @Subscribe(threadMode = ThreadMode.MAIN)
            fun onEvent(event: ErrorMessageEvent) {
                // The price request shares this tag, so an error on it also reaches here and turns
                // the send button on.
                if (event.isNotFromThisRequestTag(requestTag)) return
                view.findViewById<Button>(R.id.send_button).isEnabled = true
            }
        })
        // The request is enqueued after the handler is bound, so a subscriber is in place before
        // the prices arrive.
        JsonEventRequest(requestTag, SpeakerPricesEvent::class.java).apply {
            requestData.requestUrl = ApiUrls.FAMILY_SPEAKER_PRICES
        }.enqueue()
    }
}
