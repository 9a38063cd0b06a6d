package com.obvovik.lib_av

import com.obvovik.lib_av.datamodel.CallParams

/** The audio state of calls and live rooms. */
object AudioStateManager {
    /** Starts a call: the call page opens from `open`. */
    @JvmStatic
    fun startChat(params: CallParams, open: Runnable) {
        open.run()
    }

    /** A state's kind (mType) and values (mPayload), as a voice room opening reads the one on top. */
    open class CallBook(@JvmField val mType: String, @JvmField val mPayload: org.json.JSONObject)

    /** A call's state: its name ("audio_single_waiting", ...) and its CallParams as JSON. */
    open class AudioState(val name: String, val params: String) :
        CallBook(name, runCatching { org.json.JSONObject(params) }.getOrDefault(org.json.JSONObject())) {
        val audioState get() = name
    }

    /** A call's state as the voice-match call page gives it. */
    class AudioStateEvent(name: String, params: String) : AudioState(name, params)

    /** A voice room's state: its name ("voice_room") and values (audio_channel, on_mic). */
    class State(name: String, val values: Array<Pair<String, Any>>) :
        AudioState(name, org.json.JSONObject(values.toMap()).toString())

    /** The current state on top (peek() is null when there is none). */
    @JvmStatic
    val states: java.util.Deque<AudioState> = java.util.ArrayDeque()

    /** The states, under the name the voice room reads them by (RoomJoinRunnable). */
    @JvmField
    val callBooks: java.util.Deque<AudioState> = states

    /** The call the user is in now; null when the call ends. */
    @JvmStatic
    fun updateState(state: AudioState?) {
        states.clear()
        if (state != null) states.push(state)
    }

    /** The live room's hold on audio and the mic; null lets it go. */
    @JvmStatic
    fun setListener(state: AudioState?) = updateState(state)

    /** Joins a live room: the task opens it (the room takes the audio once open). */
    @JvmStatic
    fun loadJoinLiveRoomTask(task: Runnable) = task.run()

    @JvmStatic
    fun isCalling() = states.isNotEmpty()

    @JvmStatic
    fun isInCall() = isCalling()

    /** In a call: no message banner shows then. */
    @JvmStatic
    fun isBusy() = isCalling()

    /** Whether a voice message is playing: the app's media stream is active. */
    @JvmStatic
    fun isPlayingAudioMessage() =
        (com.uc.webview.export.internal.utility.a_2.c().getSystemService(android.content.Context.AUDIO_SERVICE)
            as android.media.AudioManager).isMusicActive

    /** Whether the user's mic is on in a voice room (on_mic of the room's state). */
    @JvmStatic
    fun isMicActive() = (states.peek() as? State)?.values?.toMap()?.get("on_mic") == true
}
