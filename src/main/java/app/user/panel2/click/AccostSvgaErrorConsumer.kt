package app.user.panel2.click

import io.reactivex.functions.Consumer

/** Logs why the greeting animation could not be loaded; the screen goes on without it. */
class AccostSvgaErrorConsumer : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        t.printStackTrace()
    }

    companion object {
        @JvmField
        val INSTANCE = AccostSvgaErrorConsumer()
    }
}
