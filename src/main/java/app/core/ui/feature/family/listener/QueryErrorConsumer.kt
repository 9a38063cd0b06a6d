package app.core.ui.feature.family.listener

import io.reactivex.functions.Consumer

/** A failed sticker query is printed. */
class QueryErrorConsumer : Consumer<Throwable> {
    override fun accept(error: Throwable) = error.printStackTrace()

    companion object {
        @JvmField val INSTANCE = QueryErrorConsumer()
    }
}
