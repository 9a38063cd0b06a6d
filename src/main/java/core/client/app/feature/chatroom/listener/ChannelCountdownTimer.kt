package core.client.app.feature.chatroom.listener

import android.os.CountDownTimer

import core.client.app.databinding.ItemAllChannelMessageViewBinding

/** Scrolls the all-channel text from its start to its end while the countdown runs. */
class ChannelCountdownTimer(
    private val binding: ItemAllChannelMessageViewBinding,
    private val duration: Long,
    millisInFuture: Long,
    countDownInterval: Long
) : CountDownTimer(millisInFuture, countDownInterval) {
    override fun onTick(millisUntilFinished: Long) {
        val width = binding.message.width
        binding.scrollView.smoothScrollTo((width - millisUntilFinished / (duration + 0.0f) * width).toInt(), 0)
    }

    override fun onFinish() {}
}
