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
        presenter.view.showLoading()

        // The supplier must return a Boolean or this cast throws. Loading is hidden here only on
        // failure.
        val isSuccess = chatIntentLoader.get() as Boolean
        if (!isSuccess) {
            presenter.view.hideLoading()
        }
    }
}
