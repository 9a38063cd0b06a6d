package d.a.a.a.v0.voiceroom

import com.obvovik.base.utils.time.CountDown
import io.reactivex.functions.Consumer

/** Each second's tick: the invitation closes once its count-down has run out. */
class CountDownObserver(
    private val fragment: RecommendRoomDialogFragment,
    private val countDown: CountDown
) : Consumer<Long> {
    override fun accept(tick: Long) {
        if (countDown.isExpired) {
            fragment.dismissAllowingStateLoss()
        }
    }
}
