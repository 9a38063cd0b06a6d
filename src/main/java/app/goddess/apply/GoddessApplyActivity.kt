/*
 * Shows the page for applying to be a goddess: verification status, video call progress, a photo
 * and an apply button. On create, the view listeners and GoddessApplyEventHandler are bound. On
 * every start, a conditions request tagged with requestTag is queued, and the handler fills the
 * page from the reply. The handler and the callbacks share state through the accessors: the last
 * conditions event and the uploaded photo URL, both null until set.
 */
package app.goddess.apply

import android.os.Bundle
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import com.facebook.drawee.view.SimpleDraweeView
import com.tangyu.yutian.R
import com.uc.webview.export.internal.utility.a_2
import com.obvovik.base.event.AppEventBus
import com.obvovik.base.net.request.JsonEventRequest
import com.obvovik.lanling.R as LanlingR
import com.obvovik.lanling.event.goddess.GoddessApplicantConditionsEvent
import com.obvovik.lanling.feature.goddess.activity.VerifyStatusClickListener
import com.obvovik.lanling.feature.goddess.activity.PhotoClickListener
import com.obvovik.lanling.feature.goddess.activity.ApplyButtonClickListener
import app.common.main.ui.base.BaseActivity
import app.font.ApiUrls
import app.request.RequestBuilder

class GoddessApplyActivity : BaseActivity() {

    /**
     * Unique to this activity instance; the handler drops events carrying any other tag, so
     * replies to other requests never change this page.
     */
    private val requestTag: Any = Any()
    private var photoUrl: String? = null
    private var conditionsEvent: GoddessApplicantConditionsEvent? = null

    override fun onCreateSafelyAfterAppFinishInit(savedInstanceState: Bundle?) {
        super.onCreateSafelyAfterAppFinishInit(savedInstanceState)
        setLightStatusBar()
        setContentView(R.layout.goddess_apply_activity)
        initToolbar()
        setTitle(getString(R.string.goddess_apply_title))
        a_2.a(findViewById<AppCompatTextView>(LanlingR.id.verify_status), VerifyStatusClickListener(this))
        a_2.a(findViewById<SimpleDraweeView>(LanlingR.id.click_photo), PhotoClickListener)
        a_2.a(findViewById<ImageView>(LanlingR.id.apply_button), ApplyButtonClickListener(this))
        // This handler receives the reply to the request queued in
        // onStartSafelyAfterAppFinishInit.
        AppEventBus.bindContainerAndHandler(this, GoddessApplyEventHandler(this))
        a_2.a(a_2.h("goddess_page_enter"))
    }

    /**
     * Runs on each start, so coming back to the page asks for the conditions again and refreshes
     * the verification text, call counts and button.
     */
    override fun onStartSafelyAfterAppFinishInit(firstStart: Boolean) {
        super.onStartSafelyAfterAppFinishInit(firstStart)
        val request: JsonEventRequest<*> = RequestBuilder.create(
            requestTag,
            "requestTag",
            requestTag,
            GoddessApplicantConditionsEvent::class.java
        )
        request.getRequestData().setRequestUrl(ApiUrls.goddessApplicantConditions)
        request.enqueue()
    }

    /**
     * Only initialState leaves the button enabled. Pass and reviewing show their own images but
     * disable it, and any other status shows the not-pass image, disabled. For example, reviewing
     * gives a disabled button with the reviewing image.
     */
    fun updateApplyButton(reviewStatus: String) {
        findViewById<ImageView>(LanlingR.id.apply_button).isEnabled = reviewStatus == "initialState"
        findViewById<ImageView>(LanlingR.id.apply_button).setImageResource(
            when (reviewStatus) {
                "initialState" -> R.drawable.goddess_apply_button_apply
                "pass" -> R.drawable.goddess_apply_button_pass
                "reviewing" -> R.drawable.goddess_apply_button_reviewing
                else -> R.drawable.goddess_apply_button_not_pass
            }
        )
    }

    fun getPhotoUrl(): String? {
        return photoUrl
    }

    fun getConditionsEvent(): GoddessApplicantConditionsEvent? {
        return conditionsEvent
    }

    fun setPhotoUrl(photoUrl: String) {
        this.photoUrl = photoUrl
    }

    fun setConditionsEvent(conditionsEvent: GoddessApplicantConditionsEvent) {
        this.conditionsEvent = conditionsEvent
    }

    fun getRequestTag(): Any {
        return requestTag
    }

}
