/*
 * Abstract RTCLiveRoom subclass adding a mutable roomType, initially ROOM_TYPE_STUDIO.
 */
package d.a.a.rtc

import com.obvovik.lanling.live.RTCLiveRoom

abstract class StudioLiveRoom : RTCLiveRoom() {
    var roomType = "ROOM_TYPE_STUDIO"
}
