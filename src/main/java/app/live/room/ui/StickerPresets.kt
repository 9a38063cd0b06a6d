/*
 * Holds three fixed sticker entries built with c from an icon, a bundle path and a name.
 */
package app.live.room.ui

import com.tangyu.yutian.R
import d.q.a.f.c

object StickerPresets {
    val tigerBaiSticker = c(R.drawable.fashi,
            "sticker/tiger_bai.bundle",
            "tiger_bai")
    /**
     * Uses the same icon as tigerBaiSticker, so the two differ only by bundle path and name.
     */
    val tigerHuangSticker = c(R.drawable.fashi,
            "sticker/tiger_huang.bundle",
            "tiger_huang")
    // 清除美颜贴纸
    val noneSticker = c(R.drawable.ic_delete_all,
            "",
            "none")
}
