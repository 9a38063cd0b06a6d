/*
 * Full-screen dialog fragment. Tapping the checkRule frame asks for camera and microphone
 * permissions. If both are granted, it enqueues a single-recommend request; otherwise it shows a
 * toast. The QuickSollatixLaunchEventHandler, bound in onCreateView, handles the replies. From
 * onCreate until onDestroy, an app lifecycle listener calls e() when the app goes to the
 * background. Views are found through an id cache, which onDestroyView clears.
 */
package com.obvovik.lanling.feature.sollatix.fragment

import android.Manifest
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import androidx.fragment.app.DialogFragment
import app.track.ClickTracker
import app.base.dialog.BaseDialogFragment2
import app.font.ApiUrls
import app.sollatix.QuickSollatixLaunchEventHandler
import app.request.RequestBuilder
import base.toast.ToastManager
import com.tbruyelle.rxpermissions2.RxPermissions
import com.uc.webview.export.internal.utility.a_2
import com.obvovik.base.event.AppEventBus
import com.obvovik.lanling.R
import com.obvovik.lanling.event.sollatix.QuickSollatixSingleRecommendEvent
import core.lifecycle.AppActivityLifecycleCallbacks
import io.reactivex.android.schedulers.AndroidSchedulers

class QuickSollatixLaunchDialog : BaseDialogFragment2() {

    /**
     * Identity object used as the recommend request's tag, and also sent as the value under the
     * "requestTag" key.
     */
    val requestTag = Any()
    var viewCache: HashMap<Int, View>? = null
    val lifecycleListener = object : AppActivityLifecycleCallbacks.LifecycleListener {
        override fun onAppForeground() {
        }

        // Runs each time the app goes to the background while this listener is registered, from
        // onCreate until onDestroy.
        override fun onAppBackground() {
            this@QuickSollatixLaunchDialog.e()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_TITLE, com.tangyu.yutian.R.style.DialogFullScreenDimStyle)
        // Removing before adding keeps this same listener object from piling up if onCreate runs
        // more than once.
        AppActivityLifecycleCallbacks.instance.removeLifecycleListener(lifecycleListener)
        AppActivityLifecycleCallbacks.instance.addLifecycleListener(lifecycleListener)
    }

    override fun onViewCreatedSafelyAfterAppFinishInit(view: View, bundle: Bundle?) {
        dialog?.setCancelable(true)
        a_2.a(findCachedView(R.id.checkRule) as FrameLayout) {
            // RxPermissions emits true only when both RECORD_AUDIO and CAMERA are granted, so one
            // refusal leads to the toast.
            a_2.a(RxPermissions(this).request(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe { granted ->
                        if (!granted) {
                            ToastManager.getInstance().show("请检查您的相机或录音权限是否开启", true)
                        } else {
                            val request = RequestBuilder.createRequest(requestTag, "requestTag", requestTag,
                                    QuickSollatixSingleRecommendEvent::class.java)
                            request.requestData.setRequestUrl(ApiUrls.QUICK_SOLLATIX_SINGLE_RECOMMEND_URL)
                            request.enqueue()
                        }
                    }, this)
        }
        (findCachedView(R.id.close) as ImageButton).setOnClickListener {
            ClickTracker.track(it)
            j()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Bound before inflation, so the handler is in place before any tap can enqueue the
        // recommend request.
        AppEventBus.bindContainerAndHandler(this, QuickSollatixLaunchEventHandler(this))
        return inflater.inflate(com.tangyu.yutian.R.layout.dialog_quick_sollatix_video, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in onCreate, so a destroyed dialog stops reacting to the app
        // going to the background.
        AppActivityLifecycleCallbacks.instance.removeLifecycleListener(lifecycleListener)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cached views belong to the destroyed hierarchy, so a recreated view would otherwise get
        // stale references.
        viewCache?.clear()
    }

    /**
     * finds `View` by id with cache.
     *
     * @param id view id.
     * @return the cached view, or null if the fragment has no view.
     */
    override fun findCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        // A missing id triggers a search of the root view. A null result is stored, but get still
        // returns null, so the next call searches again.
        var view: View? = viewCache!![id]
        if (view == null) {
            view = getView()
            if (view == null) {
                return null
            }
            view = view.findViewById<View>(id)
            viewCache!![id] = view
        }
        return view
    }

    companion object {
        /**
         * Used as the fragment-manager tag, so VideoGreetingClickListener can find and reuse a
         * shown instance.
         */
        val TAG = QuickSollatixLaunchDialog::class.java.getSimpleName()
    }
}
