/*
 * Shows a moment's photos in a full-screen pager, together with the poster's profile, a sollatix
 * button and an SVGA view. onCreate reads the selected URL, the URL list and the feed id from the
 * intent, fills the pager and starts at the selected photo. It then enqueues a moment-detail
 * request tagged with requestTag and binds a MomentDetailEventHandler to the app event bus.
 * bindMoment and loadSollatixSvga are companion helpers that take the activity and reach its views
 * and disposable directly, so setContentView must have run first. Only one SVGA load is tracked at
 * a time.
 */
package com.obvovik.lanling.widget.photo

import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.emoji.widget.EmojiTextView

import com.facebook.drawee.view.SimpleDraweeView
import com.opensource.svgaplayer.SVGAImageView
import com.uc.webview.export.internal.utility.a_2
import com.obvovik.base.event.AppEventBus
import com.obvovik.base.net.request.JsonEventRequest
import com.obvovik.lanling.R
import com.obvovik.lanling.event.moment.detail.MomentDetailEvent
import com.obvovik.lanling.view.UserAvatarDraweeView
import com.obvovik.lanling.view.text.UserNameTextView

import app.font.ApiUrls
import app.moment.detail.model.MomentItemData
import app.image.AvatarBinder
import app.config.GiftSvgaManager
import app.user.panel2.click.CountDownTimer2
import d.a.a.r.click.DialogHost
import app.user.panel2.click.GoddessGuideHelper
import app.user.panel2.click.SeatUpdateListener
import app.user.panel2.click.AccostSvgaCallback
import app.user.panel2.click.AccostClickListener
import app.user.panel2.click.MomentDetailEventHandler
import app.user.panel2.click.AccostSvgaErrorConsumer

import app.base.user.UserData
import app.common.main.ui.base.BaseActivity

import io.reactivex.disposables.Disposable

class MomentPhotoActivity : BaseActivity()
{
    /**
     * Every use goes through a safe call, so a layout without the pager id just leaves the pager
     * inactive.
     */
    private var viewPager: PhotoViewPager? = null

    //图片地址
    private var selectedImageUrl: String? = null

    /**
     * Created only when the intent carries a URL list, and stays null otherwise.
     */
    private var photoAdapter: DialogHost? = null

    /**
     * Replaced by loadSollatixSvga, which first disposes the subscription it held before.
     */
    private var disposable: Disposable? = null
    private val requestTag: Any

    init
    {
        // A new object per activity instance, so the detail request's tag belongs to this screen
        // alone.
        requestTag = Any()
    }

    override fun isSetRequestedOrientationPortrait(): Boolean
    {
        // Portrait is requested on every SDK except exactly API 26, where this returns false.
        return Build.VERSION.SDK_INT != Build.VERSION_CODES.O
    }

    override fun onCreateSafelyAfterAppFinishInit(savedInstanceState: Bundle?)
    {
        super.onCreateSafelyAfterAppFinishInit(savedInstanceState)

        // The layout and pager id come from com.tangyu.yutian.R, while the other ids below come
        // from this module's R.
        setContentView(com.tangyu.yutian.R.layout.activity_moment_photo)

        viewPager = findViewById(com.tangyu.yutian.R.id.view_pager)
        viewPager?.addOnPageChangeListener(CountDownTimer2(this))

        findViewById<ConstraintLayout>(R.id.user_layout).setOnApplyWindowInsetsListener(GoddessGuideHelper(this))

        findViewById<ImageButton>(R.id.close)?.let { view ->
            a_2.a(view) { finish() }
        }

        findViewById<SVGAImageView>(R.id.sollatix_svga)?.let { view ->
            view.callback = AccostSvgaCallback(this)
        }
        // Unlike the views above, this has no null check, so the layout must contain
        // sollatix_button.
        findViewById<TextView>(R.id.sollatix_button).setOnClickListener(AccostClickListener(this))

        selectedImageUrl = intent.getStringExtra("key_photo_selected_image_url")
        val urlList = intent.getStringArrayListExtra("key_photo_image_url_list")
        // Without a URL list the pager gets no adapter and no starting page.
        if (urlList != null)
        {
            photoAdapter = DialogHost(this)
            viewPager?.adapter = photoAdapter
            photoAdapter?.let {
                it.imageUrls = urlList
                it.refresh()
            }
            try
            {
                // A null or absent selected URL gives -1 and falls back to page 0. For example,
                // selecting the third of five URLs gives index 2.
                var currentIndex = urlList.indexOf(selectedImageUrl)
                currentIndex = if (currentIndex == -1) 0 else currentIndex
                // Passing false jumps straight to the page without the scroll animation.
                viewPager?.setCurrentItem(currentIndex, false)
            } catch (e: Exception)
            {
                e.printStackTrace()
            }
        }

        // May be null when the extra is missing, and it goes into the fid query value unchanged.
        val feedId = intent.getStringExtra("key_feed_id")
        val request = JsonEventRequest<MomentDetailEvent>(requestTag, MomentDetailEvent::class.java)
        request.requestData.addQueryData("fid", feedId)
        request.setPostEventWhenFail(true)
        request.requestData.requestUrl = ApiUrls.MOMENT_DETAIL_URL
        request.enqueue()
        // Registers the handler with this activity as its container.
        AppEventBus.bindContainerAndHandler(this, MomentDetailEventHandler(this))
    }

    public override fun onDestroy()
    {
        super.onDestroy()
        a_2.a(*emptyArray<Disposable>())
    }

    override fun onWindowFocusChanged(hasFocus: Boolean)
    {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus)
        {
            //隐藏状态栏
            val uiOptions = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE)

            // Set again on every focus gain, because with plain SYSTEM_UI_FLAG_IMMERSIVE the bars
            // stay visible once the user reveals them until the flags are reapplied.
            window.decorView.systemUiVisibility = uiOptions
        }
    }

    companion object
    {

        // Requires moment.user to be non-null, since both !! uses throw otherwise.
        fun bindMoment(activity: MomentPhotoActivity, moment: MomentItemData)
        {
            //用户头像
            val avatarDraweeView = activity.findViewById<UserAvatarDraweeView>(R.id.avatar)
            AvatarBinder.bindAvatar(avatarDraweeView, moment.avatar)
            val nameView = activity.findViewById<UserNameTextView>(R.id.name)
            nameView.setUser(moment.user!!)

            val tagView = activity.findViewById<EmojiTextView>(R.id.tag)
            tagView.text = moment.tag

            val soliloquyView = activity.findViewById<EmojiTextView>(R.id.soliloquy)
            soliloquyView.text = moment.soliloquy

            val verifyView = activity.findViewById<TextView>(R.id.verify)
            // The verified flag drives both the label's visibility and its selected state.
            verifyView.visibility = if (moment.verified) View.VISIBLE else View.GONE
            verifyView.isSelected = moment.verified

            val vipIconView = activity.findViewById<SimpleDraweeView>(R.id.vip_icon)
            AvatarBinder.bindAvatar(vipIconView, moment.vipIcon)

            val sollatixButtonView = activity.findViewById<TextView>(R.id.sollatix_button)

            // Hidden once the poster's uid counts as accosted, and shown otherwise.
            sollatixButtonView.visibility = if (UserData.MessageFilter.isAccosted(moment.user!!.uid)) View.GONE else View.VISIBLE

            a_2.a(activity.findViewById<SVGAImageView>(R.id.sollatix_svga), moment.user)
            a_2.a(activity.findViewById<TextView>(R.id.sollatix_button), moment.user)
        }


        // Marks the button selected, cancels any earlier load still held in disposable and keeps
        // the new subscription so the next call can cancel it.
        fun loadSollatixSvga(activity: MomentPhotoActivity)
        {

            activity.findViewById<TextView>(R.id.sollatix_button).isSelected = true
            activity.disposable?.dispose()
            // Results go to SeatUpdateListener built on the activity, and errors go to the shared
            // AccostSvgaErrorConsumer.INSTANCE.
            activity.disposable = GiftSvgaManager.loadSvga("sollatix.svga")
                .compose { upstream -> a_2.a(upstream) }
                .subscribe(SeatUpdateListener(activity), AccostSvgaErrorConsumer.INSTANCE)


        }
    }
}
