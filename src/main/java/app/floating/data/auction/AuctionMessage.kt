package app.floating.data.auction

import `in`.srain.cube.request.JsonData

/** An auction room's action message, with what it carries. */
open class AuctionMessage(val payload: JsonData)

/** The auction's board (auctionBoard). */
class AuctionBoardMessage(payload: JsonData) : AuctionMessage(payload)

/** The items up for auction (auctionItems). */
class AuctionItemsMessage(payload: JsonData) : AuctionMessage(payload)

/** How an auction ended (auctionResult). */
class AuctionResultMessage(payload: JsonData) : AuctionMessage(payload)
