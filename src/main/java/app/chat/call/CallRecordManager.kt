package app.chat.call

import com.obvovik.lib_av.datamodel.CallParams

/**
 * The records of one-to-one calls: each ended call leaves one, with its peer, how it ended and
 * its talk time in seconds (0 unless it connected), newest last.
 */
object CallRecordManager {
    class CallRecord(val uid: String, val state: String, val duration: Int, val from: String, val channelId: String?)

    val records: MutableList<CallRecord> = mutableListOf()

    fun recordFinishedCall(uid: String, duration: Int, from: String, params: CallParams?) {
        records.add(CallRecord(uid, "finished", duration, from, params?.channelId))
    }

    /** This side called and gave up before the peer answered. */
    fun recordCallerCancelled(uid: String, from: String, params: CallParams?) {
        records.add(CallRecord(uid, "cancelled", 0, from, params?.channelId))
    }

    /** The peer called and this side did not answer. */
    fun recordCalleeMissed(uid: String, from: String, params: CallParams?) {
        records.add(CallRecord(uid, "missed", 0, from, params?.channelId))
    }
}
