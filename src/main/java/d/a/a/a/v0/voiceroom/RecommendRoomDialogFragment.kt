/*
 * Shows a full-screen, dimmed dialog that recommends a room. On view creation it registers an
 * event handler, makes both buttons dismiss the dialog, requests ApiUrls.RECOMMEND_ROOM typed to
 * RecommendRoomEvent, and logs an "invite_popover_received" analytics event. bindEvent fills the
 * avatar and texts from such an event and starts a one-second ticker that feeds CountDownObserver.
 * The ticker's subscription is kept in countDownDisposable and disposed in onDestroyView.
 */
package d.a.a.a.v0.voiceroom

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import base.analytics.AnalyticsTracker
import app.base.dialog.BaseDialogFragment2
import app.databinding.VoiceRoomRecommendDialogBinding
import app.image.AvatarBinder
import app.image.ImageLoadParam
import app.font.ApiUrls
import com.tangyu.yutian.R
import com.uc.webview.export.internal.utility.a_2
import com.obvovik.base.event.AppEventBus
import com.obvovik.base.net.request.JsonEventRequest
import com.obvovik.base.utils.time.CountDown
import com.obvovik.lanling.event.room.RecommendRoomEvent
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import lib.common.core.base.Analytics
import java.util.concurrent.TimeUnit

class RecommendRoomDialogFragment : BaseDialogFragment2() {

    private lateinit var viewBinding: VoiceRoomRecommendDialogBinding
    private var countDownDisposable: Disposable? = null
    private val lock = Any()

    /**
     * Read once in onViewCreatedSafely for the analytics bundle, so it must be set before the view
     * is created.
     */
    var source: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.DialogFullScreenDimStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewBinding = VoiceRoomRecommendDialogBinding.inflate(layoutInflater, container, false)
        return viewBinding.root
    }

    override fun onViewCreatedSafely(view: View, savedInstanceState: Bundle?) {
        // Registers this fragment as the container for a RecommendRoomEventHandler built around
        // it.
        AppEventBus.bindContainerAndHandler(this, RecommendRoomEventHandler(this))

        a_2.a(viewBinding.button) { dismiss() }
        a_2.a(viewBinding.cancel) { dismiss() }

        // The request is typed with RecommendRoomEvent, the same event type bindEvent consumes.
        val request = JsonEventRequest(Any(), RecommendRoomEvent::class.java)
        request.requestData.requestUrl = ApiUrls.RECOMMEND_ROOM
        request.enqueue()

        val bundle = Bundle()
        bundle.putString("from ", source)
        val tracker = Analytics.getInstance().tracker
        // Tracking is skipped when no tracker is present; flush still runs either way.
        if (tracker != null) {
            (tracker as AnalyticsTracker).track("invite_popover_received", bundle)
        }
        Analytics.getInstance().flush()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops the ticker so that no further ticks reach CountDownObserver after the view is
        // gone.
        countDownDisposable?.dispose()
    }

    override fun clearViewCache() {

    }

    companion object {
        val TAG = RecommendRoomDialogFragment::class.java.simpleName

        /**
         * Binds every shown field from the event and restarts the countdown. It needs viewBinding
         * to be initialized, so it must run after onCreateView.
         */
        fun bindEvent(fragment: RecommendRoomDialogFragment, event: RecommendRoomEvent) {
            val builder = ImageLoadParam.Builder<Any>()
            builder.url(event.user.avatar)
            builder.roundAsCircle = true
            builder.borderWidth = 4
            builder.borderColor = a_2.e(R.color.user_info_avatar_border)
            builder.width(120)
            builder.height(120)
            AvatarBinder.bindAvatar(fragment.viewBinding.avatar, builder.build())

            fragment.viewBinding.name.text = event.user.name
            fragment.viewBinding.userDesc.text = event.userDesc
            fragment.viewBinding.desc.text = event.desc
            // Converts seconds to milliseconds, for example 30 seconds becomes a 30000 ms deadline
            // counted from now.
            val countDown = CountDown.fromNow(event.maxCountDownSeconds * 1000L)
            // The previous subscription, if any, is passed here before the field is overwritten
            // below.
            a_2.a(fragment.countDownDisposable)
            // The initial delay is 0, so the first tick fires at once and then every 1000 ms.
            fragment.countDownDisposable = Observable.interval(0, 1000, TimeUnit.MILLISECONDS)
                .compose { upstream -> a_2.a(upstream) }.subscribe(CountDownObserver(fragment, countDown))
            a_2.a(fragment.viewBinding.button, event.user.uid)
        }
    }

}
