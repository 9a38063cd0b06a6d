/*
 * Sets up the fate screen's header once its fragment view exists. It sizes the top area by the
 * notch or status bar height and passes a listener or callback, most of them built around this
 * controller, to the coin, permission, match, board and back views. It also feeds fateState to the
 * header's view flipper and registers MainFateEventHandler2 for the hosting activity. Init ends by
 * asking for fine location and enqueuing the new-user reward request, whose results come back
 * asynchronously. Helper classes such as SollatixSvgaConsumer and NewUserRewardClickListener reach
 * back through the public fragment and disposable fields.
 */
package app.fate.main

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Resources
import android.location.LocationManager
import android.os.Build
import android.provider.Settings
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.font.ApiUrls
import app.databinding.ProfileHeaderBinding
import app.location.AmapLocator
import app.fate.tv.FateOnTvAdapter
import app.image.AvatarBinder
import app.image.UserAvatarParams.Builder as UserAvatarParamsBuilder
import app.base.BaseFragment
import app.base.GiftPagerAdapter
import com.obvovik.lanling.feature.fate.BackButtonClickListener
import com.obvovik.lanling.feature.fate.BoardTop3ClickListener
import com.obvovik.lanling.feature.fate.CoinClickListener
import com.obvovik.lanling.feature.fate.FlipLockClickListener
import com.obvovik.lanling.feature.fate.PermissionButtonClickListener
import com.obvovik.lanling.feature.fate.PreferenceClickListener
import com.obvovik.lanling.feature.fate.RallaLiaClickListener
import com.obvovik.lanling.feature.fate.LorsaFenClickListener
import com.google.android.material.appbar.AppBarLayout
import com.opensource.svgaplayer.SVGAImageView
import com.uc.webview.export.internal.utility.a_2
import com.obvovik.base.event.AppEventBus
import com.obvovik.base.model.User
import com.obvovik.base.net.request.JsonEventRequest
import com.obvovik.lanling.R
import com.obvovik.lanling.event.main.EntrySettingEvent
import com.obvovik.lanling.event.user.NewUserRewardEvent
import com.obvovik.lanling.feature.ontv.data.TVData
import com.obvovik.lanling.view.UserAvatarDraweeView
import lib.common.core.base.DebugConfig
import base.storage.KvStore
import d.d0.a.e
import io.reactivex.disposables.Disposable

class MainFateWrapperController(
    val fragment: BaseFragment,
    val holder: ProfileHeaderBinding?
) {
    val tag = "==>MainFate"

    /**
     * A private identity object that only equals itself, used as the entry-settings request tag;
     * requestNewUserReward instead builds a new Any() on each call.
     */
    val requestTag = Any()
    var fragments: List<BaseFragment>? = null
    var fateData: GiftPagerAdapter? = null
    val fateState = FateOnTvAdapter()
    /**
     * SollatixSvgaConsumer disposes whatever is stored here after the animation starts; a null
     * value is skipped.
     */
    var disposable: Disposable? = null

    var appBarLayout: AppBarLayout? = null
    var tabTitleLayout: View? = null
    /**
     * Holds the FateAppBarOffsetListener that init creates and registers on appBarLayout.
     */
    var offsetListener: AppBarLayout.OnOffsetChangedListener? = null

    /**
     * Every lookup below goes through fragment.view!!, so the controller must be built after the
     * fragment has created its view, or construction throws a NullPointerException.
     */
    init {
        TVData(10)
        // the header's marquee shows the "on TV" messages that TVListEvent puts in fateState
        holder?.fateBeOnTvLayout?.viewFlipper?.setAdapter(fateState)

        // A stored notch height under key_notch_height wins; otherwise the system
        // status_bar_height dimension is used, and 0 if that resource is missing. For example,
        // with no stored key and a 72px status bar, top is 72.
        val kv = KvStore.MmkvProvider.defaultMmkv()
        val resourceId: Int = Resources.getSystem()
            .getIdentifier("status_bar_height", "dimen", "android")
        val defaultHeight = if (resourceId > 0) {
            Resources.getSystem().getDimensionPixelSize(resourceId)
        } else {
            0
        }
        val top = kv.getInt("key_notch_height", defaultHeight)

        fragment.view!!.findViewById<View>(R.id.fate_top_layout).let {
            it.layoutParams.height = top
        }

        // The inset is added to the layout's existing top padding, so a paddingTop of 16 becomes
        // 88 with top = 72, while start, end and bottom padding are forced to 0.
        fragment.view!!.findViewById<ConstraintLayout>(R.id.enter_layout)
            .let {
                it.setPaddingRelative(
                    0, it.paddingTop + top, 0, 0
                )
            }

        // Lookups typed with ? may yield null, so appBarLayout and tabTitleLayout can stay null if
        // the layout lacks those views.
        fragment.view!!.findViewById<AppBarLayout?>(R.id.app_bar_layout).let {
            this.appBarLayout = it
        }

        fragment.view!!.findViewById<ConstraintLayout?>(R.id.tab_title_layout).let {
            this.tabTitleLayout = it
        }

        // One CoinClickListener instance is shared by the coin icon and the coin text.
        val coinClickListener = CoinClickListener(this)
        fragment.view!!.findViewById<AppCompatImageView>(R.id.iv_get_coin)
            .let {
                a_2.a(it, coinClickListener)
            }

        fragment.view!!.findViewById<AppCompatTextView>(R.id.tv_get_coin).let {
            a_2.a(it, coinClickListener)
        }

        // The primary and transparent color resources go through a_2.e, and
        // FateAppBarOffsetListener receives the transparent one first and the primary one second.
        val fColor = a_2.e(com.tangyu.yutian.R.color.colorPrimary)
        val fromColor = a_2.e(com.tangyu.yutian.R.color.colorTransparent)
        this.offsetListener =
            FateAppBarOffsetListener(this, fromColor, fColor)

        // The listener is only registered when app_bar_layout was found.
        this.offsetListener?.let {
            this.appBarLayout?.addOnOffsetChangedListener(it)
        }

        // FlipLockClickListener is passed as a single object, unlike the other listeners, which
        // are each constructed with this controller.
        fragment.view!!.findViewById<TextView>(R.id.flip_lock).let {
            a_2.a(it, FlipLockClickListener)
        }

        // Views looked up with ?.let are optional; if the layout lacks one, that step is skipped
        // without error.
        fragment.view!!.findViewById<Button?>(R.id.permission_button)?.let {
            a_2.a(
                it,
                PermissionButtonClickListener(this)
            )
        }

        fragment.view!!.findViewById<SVGAImageView?>(R.id.sollatix_svga)
            ?.let {
                it.setCallback(SollatixSvgaHider(this))
            }

        fragment.view!!.findViewById<LinearLayout?>(R.id.board_top3_layout)
            ?.let {
                a_2.a(
                    it, BoardTop3ClickListener(this)
                )
            }

        fragment.view!!.findViewById<AppCompatTextView?>(R.id.preference)?.let {
            a_2.a(
                it, PreferenceClickListener(this)
            )
        }

        fragment.view!!.findViewById<AppCompatImageView?>(R.id.voice_match_enter)
            ?.let {
                a_2.a(
                    it,
                    LorsaFenClickListener(this)
                )
            }

        fragment.view!!.findViewById<AppCompatImageView?>(R.id.video_match_enter)
            ?.let {
                a_2.a(
                    it,
                    RallaLiaClickListener(this)
                )
            }

        // The back button comes from the binding, which may be null, in which case no listener is
        // attached.
        holder?.backButton?.let {
            a_2.a(
                it,
                BackButtonClickListener(
                    this
                )
            )
        }

        AppEventBus.bindContainerAndHandler(fragment.activity, MainFateEventHandler2(this))

        // Both requests are asynchronous and only start work here; their results arrive later
        // through the subscription and the event bus.
        requestLocationPermission()

        requestNewUserReward()
    }

    /** 申请定位权限，检测权限是否满足条件 **/
    @SuppressLint("CheckResult")
    fun requestLocationPermission() {
        // The returned subscription is not kept. On every result, granted or not, the permission
        // layout is refreshed first, and the locator starts only when the emitted value is true.
        e(fragment).a(Manifest.permission.ACCESS_FINE_LOCATION)
            .subscribe {
                /** 权限申请结果的回调 */
                updatePermissionLayoutVisibility()
                if (it) {
                    val locator = AmapLocator()
                    locator.startLocation(TopHolderLocationCallback(this))
                }
            }
    }

    /** 检测福利入口资格 **/
    fun requestNewUserReward() {
        // The URL and the fail-posting flag are set on the request before enqueue(), since
        // enqueuing is the last step.
        val newUserRewardRequest = JsonEventRequest(
            Any(),
            NewUserRewardEvent::class.java
        )
        val requestData = newUserRewardRequest.getRequestData()
        newUserRewardRequest.setPostEventWhenFail(
            true
        )
        requestData.setRequestUrl(
            ApiUrls.NEW_USER_REWARD
        )
        newUserRewardRequest.enqueue()
    }

    /** 定位功能未打开弹窗 **/
    fun updatePermissionLayoutVisibility() {
        // On API 28+ the LocationManager flag is read, and a missing service counts as off. Older
        // versions compare LOCATION_MODE against OFF, and any exception while reading it counts as
        // off.
        val isEnabled = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            (a_2.c()
                .getSystemService(Context.LOCATION_SERVICE) as? LocationManager)?.isLocationEnabled == true
        } else {
            try {
                Settings.Secure.getInt(
                    a_2.c().contentResolver,
                    Settings.Secure.LOCATION_MODE
                ) != Settings.Secure.LOCATION_MODE_OFF
            } catch (e: Throwable) {
                try {
                    e.printStackTrace()
                } catch (t: Throwable) { /* ignore */
                }
                false
            }
        }
        // The layout hides only when location services are on and either fine or coarse permission
        // is granted. Services on with only coarse granted hides it; services off always shows it.
        val locationPermission =
            isEnabled && (ContextCompat.checkSelfPermission(
                a_2.c(),
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(
                a_2.c(),
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED)

        fragment.view!!.findViewById<ConstraintLayout?>(R.id.permission_layout)
            ?.let {
                it.visibility = if (locationPermission) View.GONE else View.VISIBLE
            }
    }

    /**
     * 刷新入口配置，非调试模式下10秒内不重复请求
     */
    fun refreshEntrySettings() {
        // If currentMmkv() is null, lastRefreshTime falls back to 0, so the request is sent and
        // the timestamp write below is skipped, leaving later calls unthrottled.
        val mmkv = KvStore.MmkvProvider.currentMmkv()
        val lastRefreshTime =
            mmkv?.getLong("key_entry_setting_last_refresh_time", 0L) ?: 0L
        val currentTime = System.currentTimeMillis()
        // The interval must exceed 10000 ms. With a last refresh at 1,000,000, a call at 1,008,000
        // is skipped and one at 1,010,001 is sent; debug builds always send.
        if (DebugConfig.isDebug || currentTime - lastRefreshTime > 10 * 1000) {
            val entrySettingRequest =
                JsonEventRequest(requestTag, EntrySettingEvent::class.java)
            entrySettingRequest.getRequestData().setRequestUrl(ApiUrls.ENTRY_SETTING)
            entrySettingRequest.enqueue()
            // The timestamp is written when the request is enqueued, not when it succeeds, so a
            // failed request still blocks retries for 10 seconds.
            KvStore.MmkvProvider.currentMmkv()
                ?.putLong("key_entry_setting_last_refresh_time", currentTime)
        }
    }

    fun loadAvatar(avatar: UserAvatarDraweeView, tail: User) {
        val params = UserAvatarParamsBuilder()
        params.setCircleUser(tail, 24)
        // The value from a_2.f(12) is truncated toward zero by toInt().
        params.borderWidth = a_2.f(12).toInt()
        AvatarBinder.bindAvatar(avatar, params.build())
    }
}
