package com.obvovik.lanling.feature.chat.controller

import com.jakewharton.rxbinding3.widget.TextViewTextChangeEvent
import com.obvovik.lanling.feature.chat.data.ChatInfoData
import io.reactivex.functions.Predicate

/** Typed text goes on to the sticker search only while the GIF switch is on. */
object InputTextFilter : Predicate<TextViewTextChangeEvent> {
    override fun test(event: TextViewTextChangeEvent): Boolean = ChatInfoData.getInstance().isGifChecked
}
