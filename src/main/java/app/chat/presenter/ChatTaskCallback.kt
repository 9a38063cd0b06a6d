package app.chat.presenter

import core.callback.ValueSupplier
import core.task.DownloadControl

class ChatTaskCallback(private val presenter: ChatPresenter2,
                       private val onDone: Runnable,
                       private val chatIntentLoader: ValueSupplier
) : DownloadControl() {
    override fun onRun() {
        onDone.run()
    }

    /**
     * `isFailed` is ignored; the session load runs either way.
     */
    override fun onComplete(isFailed: Boolean) {
        // The supplier must return a Boolean or this cast throws. The loading that loadFromIntent
        // showed ends either way.
        chatIntentLoader.get() as Boolean
        presenter.view.hideLoading()
    }
}
