/*
 * Builds and shows a two-button dialog fragment. The companion's show overloads put the title, an
 * optional subtitle or content, the button texts and the content gravity into the arguments Bundle
 * under fixed string keys, attach a listener, and pass the fragment and TAG to a(). When the view
 * is set up, the same keys are read back to fill the views. An empty subtitle or button text hides
 * that view. Text under the positive key lands on the secondary button and text under the negative
 * key on the primary button. Cancelling the dialog also reports a close to the listener.
 */
package com.obvovik.lanling.feature.view.weight.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.emoji.widget.EmojiTextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.uc.webview.export.internal.utility.a_2
import com.obvovik.lanling.R
import app.base.dialog.BaseDialogFragment2
import lib.base.app.util.TextViewUtil

class LanLingNormalDialog : BaseDialogFragment2() {
    companion object Builder {

        /**
         * This is the simple class name. Each show overload passes it with the fragment to a().
         */
        val TAG: String = LanLingNormalDialog::class.java.simpleName

        /**
         * 文字取自字符串资源
         */
        @JvmStatic
        fun show(
            fragmentManager: FragmentManager,
            titleId: Int,
            contentId: Int,
            positiveId: Int,
            negativeId: Int,
            listener: DialogActionListener?,
            contentGravity: Int = Gravity.CENTER,
            cancelable: Boolean = true
        ) {
            // These keys must match the ones read in onViewCreatedSafelyAfterAppFinishInit. A
            // mismatch leaves that view empty or hidden.
            val args = Bundle().apply {
                putString("key_dialog_title", a_2.h(titleId))
                putString("key_dialog_content", a_2.h(contentId))
                putString("key_dialog_positive_text", a_2.h(positiveId))
                putString("key_dialog_negative_text", a_2.h(negativeId))
                putInt("key_dialog_content_gravity", contentGravity)
            }
            // The listener is kept only in a field and is not stored in the arguments Bundle.
            val fragment = LanLingNormalDialog().apply {
                arguments = args
                setOnCheckedChangeListener(listener)
                this.isCancelable = cancelable
            }
            fragment.a(fragmentManager, TAG)
        }

        @JvmStatic
        fun show(
            fragmentManager: FragmentManager,
            title: String,
            content: String,
            secondaryText: String,
            primaryText: String,
            listener: DialogActionListener?,
            contentGravity: Int = Gravity.CENTER,
            cancelable: Boolean = true
        ) {
            // The argument order differs from the stored keys. With secondaryText "Later" and
            // primaryText "OK", "Later" goes under the positive key and shows on secondary_button,
            // while "OK" shows on primary_button.
            val args = Bundle().apply {
                putString("key_dialog_title", title)
                putString("key_dialog_content", content)
                putString("key_dialog_positive_text", secondaryText)
                putString("key_dialog_negative_text", primaryText)
                putInt("key_dialog_content_gravity", contentGravity)
            }
            val fragment = LanLingNormalDialog().apply {
                arguments = args
                setOnCheckedChangeListener(listener)
                this.isCancelable = cancelable
            }
            fragment.a(fragmentManager, TAG)
        }

        /** A title and a subtitle above the two buttons (positive the secondary one), no content. */
        @JvmStatic
        fun show(fragmentManager: FragmentManager, title: String, subTitle: CharSequence, positive: String, negative: String,
                 listener: DialogActionListener?) {
            // This overload stores no content gravity and leaves isCancelable at the
            // DialogFragment default, which is true. The close button therefore shows.
            val fragment = LanLingNormalDialog().apply {
                arguments = Bundle().apply {
                    putString("key_dialog_title", title)
                    putString("key_dialog_subtitle", subTitle.toString())
                    putString("key_dialog_positive_text", positive)
                    putString("key_dialog_negative_text", negative)
                }
                setOnCheckedChangeListener(listener)
            }
            fragment.a(fragmentManager, TAG)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_TITLE, com.tangyu.yutian.R.style.DialogFullScreenDimStyle)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = inflater.inflate(com.tangyu.yutian.R.layout.lanling_normal_dialog, container, false)

    override fun onViewCreatedSafelyAfterAppFinishInit(view: View, savedInstanceState: Bundle?) {
        // Missing title, subtitle or content keys become empty strings. Button texts may stay
        // null, which hides the button.
        val title: String = arguments?.getString("key_dialog_title") ?:""
        val subtitle: String = arguments?.getString("key_dialog_subtitle") ?: ""
        val content = arguments?.getString("key_dialog_content") ?: ""
        val positiveText: String? = arguments?.getString("key_dialog_positive_text")
        val negativeText: String? = arguments?.getString("key_dialog_negative_text")
        // Bundle.getInt returns 0 for a missing key. The elvis fallback to CENTER applies only
        // when arguments itself is null, so the subtitle overload gets gravity 0.
        val contentGravity: Int = arguments?.getInt("key_dialog_content_gravity") ?: Gravity.CENTER

        // The close button follows the fragment's isCancelable flag, which is read before the
        // dialog object is set non-cancelable on the next line.
        closeBtn?.visibility = if (isCancelable) View.VISIBLE else View.GONE
        dialog?.setCancelable(false)
        titleView.text = title
        // With an empty subtitle the view is set to GONE, so it takes no space in the layout.
        if (!TextUtils.isEmpty(subtitle)) {
            subtitleView?.visibility = View.VISIBLE
            subtitleView?.text = subtitle
        } else {
            subtitleView?.visibility = View.GONE
        }
        // The content goes through setLinkText with the common_link colour rather than a plain
        // text assignment.
        TextViewUtil.setLinkText(contentView, content, com.tangyu.yutian.R.color.common_link)
        contentView.gravity = contentGravity

        //positiveText 显示在次按钮上，negativeText 显示在主按钮上
        positiveView.text = positiveText
        negativeView.text = negativeText
        // Both null and "" hide the button. If both texts are empty, only the close button can be
        // clicked.
        positiveView.visibility = if (positiveText.isNullOrEmpty()) View.GONE else View.VISIBLE
        negativeView.visibility = if (negativeText.isNullOrEmpty()) View.GONE else View.VISIBLE

        // Each click handler calls the matching listener method first and then j(). A null
        // listener only skips the callback.
        a_2.a(closeBtn) {
            listener?.onCloseClick()
            j()
        }

        a_2.a(negativeView) {
            listener?.onPrimaryClick()
            j()
        }

        a_2.a(positiveView) {
            listener?.onSecondaryClick()
            j()
        }
    }

    /**
     * A cancel reports onCloseClick just as the close button does, so callers handle both through
     * one method.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        listener?.onCloseClick()
    }

    /**
     * This only stores the listener in a field. Its name does not match the click callbacks it
     * receives.
     */
    fun setOnCheckedChangeListener(listener: DialogActionListener?) {
        this.listener = listener
    }

    private var listener: DialogActionListener? = null
    /**
     * The getter looks the view up on every access. requireView throws if there is no view yet,
     * while subtitleView and closeBtn use view and yield null instead.
     */
    private val titleView: TextView
        get() {
            return requireView().findViewById<TextView>(R.id.title)
        }
    private val subtitleView: TextView?
        get() {
            return view?.findViewById<TextView>(R.id.subtitle)
        }
    private val contentView: EmojiTextView
        get() {
            return requireView().findViewById<EmojiTextView>(R.id.content)
        }
    private val closeBtn: ImageView?
        get() {
            return view?.findViewById<ImageView>(R.id.close)
        }
    /**
     * The positive text lives on secondary_button and the negative text on primary_button,
     * crossing the Bundle key names.
     */
    private val positiveView: Button
        get() {
            return requireView().findViewById<Button>(R.id.secondary_button)
        }
    private val negativeView: Button
        get() {
            return requireView().findViewById<Button>(R.id.primary_button)
        }

    interface DialogActionListener {
        fun onPrimaryClick()

        fun onSecondaryClick()

        fun onCloseClick()
    }

    /**
     * The adapter supplies empty bodies for all three callbacks, so a subclass overrides only the
     * clicks it needs.
     */
    abstract class DialogActionListenerAdapter : DialogActionListener {
        override fun onPrimaryClick() {}
        override fun onSecondaryClick() {}
        override fun onCloseClick() {}
    }
}
