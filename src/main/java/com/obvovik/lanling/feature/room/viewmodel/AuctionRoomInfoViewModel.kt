package com.obvovik.lanling.feature.room.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import app.floating.data.auction.AuctionMessage
import app.floating.data.auction.GoddessGuideHelper
import app.floating.data.auction.SeatUpdateListener

/** An auction room's state: its auctioneer, the user being auctioned, and who handles its messages. */
class AuctionRoomInfoViewModel : ViewModel() {
    val auctioneerLiveData = RoomLiveData<SeatUpdateListener>()
    val auctionedUserLiveData = RoomLiveData<GoddessGuideHelper>()
    val auctioneers get() = auctioneerLiveData
    val auctionedUsers get() = auctionedUserLiveData

    /** The auction stage showing now, which takes the room's auction messages; none outside an auction room. */
    var messageHandler: MessageHandler? = null

    /** Observed for as long as the room lives (the room removes its observers as it closes). */
    class RoomLiveData<T> : MutableLiveData<T>() {
        fun observe(observer: Observer<in T>) = observeForever(observer)
    }

    interface Listener {
        fun sync()
    }

    interface MessageHandler {
        val listener: Listener
        fun handle(message: AuctionMessage, fromSync: Boolean)
    }
}
