/*
 * RxJava mapper that wraps each JsonData value in a Gift.Payload. Any other input type fails the
 * cast with a ClassCastException.
 */
package app.room.event2

import com.obvovik.lanling.feature.gift.model.Gift
import `in`.srain.cube.request.JsonData
import io.reactivex.functions.Function

object GiftPayloadMapper : Function<Any, Any> {
  val INSTANCE: GiftPayloadMapper get() = this

  override fun apply(t: Any): Any {
    return Gift.Payload((t as JsonData))
  }
}
