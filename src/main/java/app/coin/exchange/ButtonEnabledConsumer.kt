/*
 * An RxJava consumer that casts each emitted value to Boolean and applies it as the enabled state
 * of the activity's action_button, which it looks up again on every emission.
 */
package app.coin.exchange

import android.widget.Button
import com.obvovik.lanling.R
import com.obvovik.lanling.feature.coin.activity.WithdrawBindInfoActivity
import io.reactivex.functions.Consumer

class ButtonEnabledConsumer<T>(private val activity: WithdrawBindInfoActivity): Consumer<T> {

        override fun accept(t: T) {
            val enabled = t as Boolean
            val button = activity.findViewById<Button>(R.id.action_button)
            button.isEnabled = enabled
        }

}
