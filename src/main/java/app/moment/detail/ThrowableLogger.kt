/*
 * Rx consumer that prints the stack trace of each error it receives.
 */
package app.moment.detail

import io.reactivex.functions.Consumer

class ThrowableLogger<T> : Consumer<T> {
  override fun accept(t: T) {
    (t as Throwable).printStackTrace()
  }

  companion object {
    @JvmField
    val instance = ThrowableLogger<Throwable>()
  }
}
