/*
 * Applies a loaded Lottie composition to the auction fragment's stageTransformation view with
 * repeatCount 0, so it plays once without repeating, and then calls j() on that view.
 */
package d.a.a.a.v0.voiceroom.auction

import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieListener
import com.obvovik.lanling.feature.room.fragment.auction.VoiceRoomAuctionFragment

/**
 * 处理舞台动画加载完成回调
 */
class AuctionAnimationListener(val fragment: VoiceRoomAuctionFragment) : LottieListener<LottieComposition> {
    override fun onResult(result: LottieComposition) {
        fragment.viewBinding.stageTransformation.composition = result
        // Must be set after the composition so that the one-shot setting applies to the newly
        // loaded animation.
        fragment.viewBinding.stageTransformation.repeatCount = 0
        fragment.viewBinding.stageTransformation.j()
    }
}
