/*
 * On each emitted Long, it advances a shared counter and animates the chat-room row's description.
 * The text first moves up and out, and then moves in from below. The listener on the second
 * movement swaps in the chosen text, and the value returned by nextBuilder.a() is stored in
 * holder.subscription.
 */
package app.conversation.dialog

import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import com.uc.webview.export.internal.utility.a_2
import com.obvovik.lanling.feature.conversation.viewholder.MainChatRoomViewHolder
import d.r.a.a.e
import kotlin.jvm.internal.Ref
import io.reactivex.functions.Consumer as g

class ChatRoomSlideConsumer(
    val holder: MainChatRoomViewHolder,
    val texts: List<String>,
    val index: Ref.IntRef
) : g<Long> {

    override fun accept(t: Long) {
        // The post-increment with modulo cycles through the texts. With 3 texts and element 4,
        // realIndex is 1 and element becomes 5. An empty list makes % throw ArithmeticException.
        val realIndex = index.element++ % texts.size

        // slide the current text up and out, then the next text in from below
        val builder = e.a(holder.viewBinding.desc)
        builder.a("translationY", 0f, a_2.f(-16))
        builder.a.b = 300L
        builder.a.d = AccelerateInterpolator()
        val nextBuilder = builder.a(holder.viewBinding.desc)
        nextBuilder.a("translationY", a_2.f(16), 0f)
        nextBuilder.a.b = 300L
        nextBuilder.a.d = DecelerateInterpolator()
        // The text changes when the incoming movement starts, so the new text is the one that
        // slides in.
        nextBuilder.a.i = ChatRoomAnimationListener(holder, texts, realIndex)

        holder.subscription = nextBuilder.a()
    }

}
