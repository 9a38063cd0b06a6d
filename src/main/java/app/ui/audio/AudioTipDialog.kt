package app.ui.audio

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.tangyu.yutian.R

/** The voice recorder's tip that a clip was too short to send. */
class AudioTipDialog : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext()).setMessage(R.string.audio_record_too_short).create()

    fun show(manager: FragmentManager) = show(manager, "AudioTipDialog")
}
