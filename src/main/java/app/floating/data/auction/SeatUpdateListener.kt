package app.floating.data.auction

import com.obvovik.base.model.User
import `in`.srain.cube.request.JsonData

/** The auctioneer's seat (auctioneer): who holds it and whether they are muted as auctioneer. */
class SeatUpdateListener(payload: JsonData) : AuctionMessage(payload) {
    val user: User = User.fromJson(payload.optJson("user"))
    val auctioneer: Boolean = payload.optBoolean("auctioneer")
    val auctionedAuctioneer: Boolean = payload.optBoolean("auctionedAuctioneer")
}
