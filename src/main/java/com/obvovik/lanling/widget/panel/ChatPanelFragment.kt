/*
 * Records a voice clip while the panel is pressed and decides on release whether to send or
 * discard it. handleTouch maps down, up and cancel to startRecording and stopRecording; hiding the
 * panel and release also reach stopRecording, always with send false. A non-null recorder marks a
 * recording in progress, and stopRecording clears it before anything else, so each clip is
 * finished once.
 */
package com.obvovik.lanling.widget.panel

import android.media.MediaRecorder
import android.os.SystemClock
import android.view.MotionEvent
import androidx.fragment.app.Fragment
import app.chat.send.MessageSender
import base.toast.ToastManager
import com.obvovik.im.chat.CurrentChatHolder
import com.uc.webview.export.internal.utility.a_2
import java.io.File

/**
 * The chat's hold-to-talk panel: pressing starts a voice clip, lifting the finger sends it to the
 * open chat (type 1002, with its length in seconds), sliding off or a clip under a second drops it.
 */
class ChatPanelFragment : Fragment() {

    private var recorder: MediaRecorder? = null
    private var audioFile: File? = null
    private var startedAt = 0L
    var panelVisible = false
        private set

    fun setPanelVisible(visible: Boolean) {
        panelVisible = visible
        if (!visible) stopRecording(false)
    }

    fun handleTouch(event: MotionEvent) {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> startRecording()
            MotionEvent.ACTION_UP -> stopRecording(true)
            MotionEvent.ACTION_CANCEL -> stopRecording(false)
        }
    }

    private fun startRecording() {
        // A second down while a clip is recording is ignored.
        if (recorder != null) return
        // The file name carries the current time in milliseconds.
        val file = File(a_2.c().cacheDir, "voice_${System.currentTimeMillis()}.aac")
        try {
            // recorder is set before prepare and start run, so the catch below can release a
            // recorder that failed partway.
            recorder = MediaRecorder().also { recorder = it }.apply {
                setAudioSource(MediaRecorder.AudioSource.MIC)
                setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS)
                setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
                setOutputFile(file.absolutePath)
                prepare()
                start()
            }
            audioFile = file
            startedAt = SystemClock.elapsedRealtime()
        } catch (e: Exception) {
            recorder?.release()
            recorder = null
            ToastManager.getInstance().show("无法录音", true)
        }
    }

    private fun stopRecording(send: Boolean) {
        val current = recorder ?: return
        recorder = null
        // Whole seconds, rounded down: 1999 ms counts as 1 and 999 ms as 0.
        val seconds = ((SystemClock.elapsedRealtime() - startedAt) / 1000).toInt()
        // stop throws when the recorder captured no usable audio, and such a clip is never sent.
        val stopped = try {
            current.stop()
            true
        } catch (e: RuntimeException) {
            false
        }
        current.release()
        val file = audioFile ?: return
        val token = CurrentChatHolder.instance.chatToken
        // The clip is deleted when cancelled, when stop failed or when no chat is open.
        if (!send || !stopped || token == null) {
            file.delete()
        } else if (seconds < 1) {
            file.delete()
            ToastManager.getInstance().show("说话时间太短", true)
        } else {
            // An open chat without an id is sent with an empty one.
            val sender = MessageSender.create(token, token.chatId ?: "")
            sender.type = 1002
            sender.filePath = file.absolutePath
            sender.mediaDuration = seconds
            sender.dispatch()
        }
    }

    /** Ends a clip still recording (it is dropped). */
    fun release() = stopRecording(false)

    /** Takes the panel off the screen it was added to. */
    fun dismissFragment() {
        parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
    }
}
