/*
 * Full-screen transparent dialog that previews one dress passed in as a serializable BaseDressBean
 * argument. onCreateView binds the required views. onViewCreated then either loads a cached SVGA
 * animation or uses Glide to load the user's avatar and the dress image. onDestroyView releases
 * the SVGA view and the load subscription, and both the close image and the SVGA callback dismiss
 * the dialog.
 */
package app.prirolio.preview

import com.bumptech.glide.Glide
import io.reactivex.disposables.Disposable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.config.GiftSvgaManager
import app.databinding.SvgaCardBinding
import app.base.user.UserData
import app.base.dialog.BaseDialogFragment2
import com.opensource.svgaplayer.SVGAImageView
import com.tangyu.yutian.R
import com.uc.webview.export.internal.utility.a_2
import com.obvovik.lanling.feature.prirolio.base.BaseDressBean
import java.util.Objects

class PriroLioPreviewDialog : BaseDialogFragment2() {

    private var dressBean: BaseDressBean? = null

    private lateinit var binding: SvgaCardBinding

    /**
     * Holds the cached-gift subscription so onDestroyView can dispose it; it stays null on the
     * static-image path.
     */
    private var disposable: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.DialogFullScreenTransparentStyle)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.my_dress_preview_dialog, container, false)
        // name of the first required view the layout lacks
        val missingId = run {
            // The block returns from onCreateView once every view is found; otherwise it yields
            // the name of the first one missing, so a layout without iv_user_decorator fails with
            // "Missing required view with ID: ivUserDecorator".
            val imageOne = view.findViewById<ImageView>(R.id.iv_close) ?: return@run "ivClose"
            val imageTwo = view.findViewById<ImageView>(R.id.iv_user_avatar) ?: return@run "ivUserAvatar"
            val imageThree = view.findViewById<ImageView>(R.id.iv_user_decorator) ?: return@run "ivUserDecorator"
            val layoutInner = view.findViewById<ConstraintLayout>(R.id.ll_picture_root) ?: return@run "llPictureRoot"
            val svgaView = view.findViewById<SVGAImageView>(R.id.svga_preview) ?: return@run "svgaPreview"
            // imageOne is the close button, imageTwo the avatar and imageThree the decorator; the
            // inflated root must be a ConstraintLayout, or the cast throws.
            binding = SvgaCardBinding(view as ConstraintLayout, imageOne, imageTwo, imageThree, layoutInner, svgaView)
            return binding.root
        }
        throw NullPointerException("Missing required view with ID: $missingId")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val arguments = arguments

        // Without a BaseDressBean argument the method returns here, so neither the SVGA callback
        // nor the close listener gets attached.
        dressBean = arguments?.getSerializable(KEY_DRESS_BEAN) as? BaseDressBean ?: return

        // Chooses between the animated path, which hides the composed picture and loads the SVGA
        // by uniqueKey, and the static path; a null dynamic throws here.
        if (dressBean!!.dynamic!!.indexOf("") > 0) {
            if (null != dressBean) {
                binding.layoutInner.visibility = View.GONE
                a_2.a(arrayOf<Disposable>())
                // On success SvgaLoadConsumer shows and fills the SVGA view; errors are only
                // printed.
                disposable = GiftSvgaManager.getCachedGift(dressBean!!.uniqueKey)
                        .compose(a_2::a).subscribe(SvgaLoadConsumer(binding), ErrorLogConsumer)
            }
        } else {
            // 先隐藏动态坑位
            binding.svgaView.visibility = View.GONE

            // 展示拼接的图片
            val userData = UserData.getInstance()
            // Throws if UserData holds no user; a null avatar means neither image is loaded.
            val user = userData.user!!
            val avatar = user.avatar
            if (avatar != null) {
                binding.layoutInner.visibility = View.VISIBLE
                val context = context
                if (context != null) {
                    val avatarRequest = Glide.with(context).asDrawable()
                            .load(avatar)
                    avatarRequest.into(binding.imageTwo)

                    // The dress's dynamic value is loaded into the decorator image view.
                    if (dressBean != null && null != dressBean!!.dynamic) {
                        val decoratorRequest = Glide.with(context).asDrawable()
                                .load(dressBean!!.dynamic)
                        decoratorRequest.into(binding.imageThree)
                    }
                }
            }
        }

        binding.svgaView.setCallback(PreviewCallback(this))
        binding.imageOne.setOnClickListener(DismissClickListener(this))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding.svgaView.a(binding.svgaView.c_3)
        // Disposing stops a pending load from writing into views that are being torn down.
        disposable?.dispose()
    }

    override fun onResume() {
        super.onResume()
        // The window size is reapplied each time the dialog resumes; requireNonNull throws if no
        // dialog exists.
        val dialog = Objects.requireNonNull(dialog)
        val window = dialog!!.window
        if (window != null) {
            val width = a_2.c(context)
            val height = a_2.a(context)
            //设置窗口的宽度和高度大小
            window.setLayout(width, height)
        }
    }

    override fun onDialogDismissed() {}

    companion object {
        /**
         * Argument key under which callers put the dress to preview.
         */
        const val KEY_DRESS_BEAN = "dressBean"
    }
}
