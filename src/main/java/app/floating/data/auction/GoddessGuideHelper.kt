package app.floating.data.auction

import com.obvovik.base.model.User
import `in`.srain.cube.request.JsonData

/** The auctioned user's seat (auctionedUser): who holds it and whether they are muted. */
class GoddessGuideHelper(payload: JsonData) : AuctionMessage(payload) {
    val user: User = User.fromJson(payload.optJson("user"))
    val auctioneer: Boolean = payload.optBoolean("auctioneer")
    val auctionedAuctioneer: Boolean = payload.optBoolean("auctionedAuctioneer")
}
