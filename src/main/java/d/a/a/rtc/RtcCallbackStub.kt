/*
 * Does nothing on any callback; only onStatus had to be implemented.
 */
package d.a.a.rtc

class RtcCallbackStub : RtcCallbackAdapter() {
    override fun onStatus(code: Int) {}

    override fun onJoinChannel(result: Int, channelId: Long, elapsed: Long) {}

    override fun onLeaveChannel(result: Int) {}
}
