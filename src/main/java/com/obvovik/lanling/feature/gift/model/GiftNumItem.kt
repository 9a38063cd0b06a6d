package com.obvovik.lanling.feature.gift.model

/** One entry of the gift count picker: the count, its wording and whether it is chosen. */
class GiftNumItem(val num: Int, val desc: String, var isSelected: Boolean = false) {

    companion object {
        /** The fixed counts the picker offers. */
        val mSendNumList: List<GiftNumItem> = listOf(
            GiftNumItem(1, "一心一意"),
            GiftNumItem(10, "十全十美"),
            GiftNumItem(66, "六六大顺"),
            GiftNumItem(188, "要抱抱"),
            GiftNumItem(520, "我爱你")
        )
    }
}
