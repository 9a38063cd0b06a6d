package com.obvovik.lanling.feature.chat.controller

import android.os.CountDownTimer
import android.widget.HorizontalScrollView
import android.widget.TextView

/**
 * Scrolls an all-channel message's text from its start to its end over [total] ms, one step each
 * [interval] ms, so the repeated message runs past for the whole countdown.
 */
class AllChannelScrollTimer(
    private val textView: TextView?,
    private val scrollView: HorizontalScrollView?,
    private val total: Long,
    millisInFuture: Long,
    interval: Long
) : CountDownTimer(millisInFuture, interval) {

    override fun onTick(millisUntilFinished: Long) {
        val text = textView ?: return
        val scroll = scrollView ?: return
        val range = (text.width - scroll.width).coerceAtLeast(0)
        val done = (total - millisUntilFinished).coerceIn(0L, total)
        scroll.scrollTo(if (total > 0) (range * done / total).toInt() else 0, 0)
    }

    override fun onFinish() {
        onTick(0L)
    }
}
