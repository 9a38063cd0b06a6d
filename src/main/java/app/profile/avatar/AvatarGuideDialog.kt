/*
 * Shows a titleless guide dialog built from a fixed layout, whose button dismisses it. A static
 * show helper shows the dialog under a tag made from the class name and reuses any
 * BaseDialogFragment already registered under that tag.
 */
package app.profile.avatar

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.tangyu.yutian.R
import com.uc.webview.export.internal.utility.a_2
import app.base.dialog.BaseDialogFragment

class AvatarGuideDialog() : BaseDialogFragment() {
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // setStyle is called in onCreate, before the dialog is built, so the no-title flag and the
    // bottom-sheet theme take effect.
    setStyle(DialogFragment.STYLE_NO_TITLE, R.style.AvatarDemoBottomSheetDialog)
  }

  override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?
  ): View = inflater.inflate(R.layout.user_profile_avatar_guide_fragment, container, false)

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    a_2.a(view.findViewById<TextView>(com.obvovik.lanling.R.id.button)) { dismiss() }
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }
  /**
   * No views are kept in fields, so there is nothing to clear.
   */
  override fun clearViews() = Unit

  companion object {
    private val TAG: String = AvatarGuideDialog::class.java.simpleName
    /**
     * If the fragment found under TAG is not a BaseDialogFragment, or none exists, the as? cast
     * yields null and a new AvatarGuideDialog is shown instead.
     */
    @JvmStatic
    fun show(fragmentManager: FragmentManager) {
      // Reuse a dialog already added under the same tag, if any
      ((fragmentManager.findFragmentByTag(TAG)) as? BaseDialogFragment ?: AvatarGuideDialog())
          .show(fragmentManager, TAG)
    }
  }
}
