package app.room.state

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import d.a.a.a.v0.voiceroom.member.MemberList
import com.obvovik.lanling.event.avroom.AVRoomGameAnnouncerEvent2
import com.obvovik.lanling.feature.room.model.Room

class RoomViewModel : ViewModel() {
    val room = MutableLiveData<Room>()

    val gameState = MutableLiveData<MemberList>()

    /**
     * Both the set and its entries are nullable, so observers must handle a null set as well as
     * null names.
     */
    val names = MutableLiveData<Set<String?>?>()

    /**
     * 游戏播报人员
     */
    val gameAnnouncer = MutableLiveData<AVRoomGameAnnouncerEvent2>()

    /** The members off the seats (updateDownSeatList), under the name the room reads them. */
    val downSeatInfo get() = gameState

    /** Who is speaking now (the audio channel's volume indication). */
    val audioVolumeIndicator get() = names
}
