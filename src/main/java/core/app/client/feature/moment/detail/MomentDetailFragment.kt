package core.app.client.feature.moment.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base.dialog.BaseDialogFragment2
import com.tangyu.yutian.R
import unnamed.DeleteMomentClickListener

/**
 * The dialog that deletes the user's own moment (key_feed_id of the user key_user_id): confirm
 * sends the deletion (a DeleteMomentEvent closes the moment's screens), cancel closes it.
 */
class MomentDetailFragment : BaseDialogFragment2() {

    @JvmField
    val requestTag = Any()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.moment_delete_dialog, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.confirm).setOnClickListener(DeleteMomentClickListener(0, this))
        view.findViewById<View>(R.id.cancel).setOnClickListener(DeleteMomentClickListener(1, this))
    }

    companion object {
        @JvmStatic
        fun newInstance(uid: String, feedId: String) = MomentDetailFragment().apply {
            arguments = Bundle().apply {
                putString("key_user_id", uid)
                putString("key_feed_id", feedId)
            }
        }
    }
}
