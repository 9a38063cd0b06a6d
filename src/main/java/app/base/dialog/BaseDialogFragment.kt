package app.base.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

/**
 * Base of the app's dialogs: the same view-created hooks as BaseFragment, and the listeners told
 * when the dialog is dismissed or destroyed.
 */
open class BaseDialogFragment : DialogFragment() {

    /** Told when the dialog is dismissed. */
    interface DismissListener {
        fun onDismiss()
    }

    /** Told when the dialog is destroyed. */
    interface CallEventListener {
        fun onDestroy()
    }

    private var dismissListener: DismissListener? = null
    private var destroyListener: CallEventListener? = null
    private var resumedOnce = false

    fun setOnDismissListener(listener: DismissListener?) {
        dismissListener = listener
    }

    fun setOnDestroyListener(listener: CallEventListener?) {
        destroyListener = listener
    }

    fun setDialogStyle(style: Int, theme: Int) = setStyle(style, theme)

    /** Dismisses without failing after the host saved its state; does nothing when not added. */
    fun dismissSafely() {
        if (isAdded) dismissAllowingStateLoss()
    }

    // a(state), b(view, state), a(manager, tag) and c(cancelable) are DialogFragment's own
    // onCreateDialog, onViewCreated, show and setCancelable under the names some callers use.
    open fun a(savedInstanceState: Bundle?): Dialog = super.onCreateDialog(savedInstanceState)

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = a(savedInstanceState)

    open fun b(view: View, savedInstanceState: Bundle?) {}

    open fun a(manager: FragmentManager, tag: String?) = show(manager, tag)

    fun c(cancelable: Boolean) = setCancelable(cancelable)

    fun c(style: Int, theme: Int) = setStyle(style, theme)

    /** Dismiss, under the name some dialogs call it by. */
    fun j() = dismissSafely()

    fun e() = dismissSafely()

    fun i() = dismissSafely()

    open fun findCachedView(id: Int): View? = view?.findViewById(id)

    fun getCachedView(id: Int): View? = findCachedView(id)

    fun dismissDialog() = dismissSafely()

    /** Shows the dialog unless the host already saved its state (then it would fail). */
    fun showSafely(manager: FragmentManager, tag: String?) {
        if (!manager.isStateSaved) show(manager, tag)
    }

    fun showDialog(manager: FragmentManager, tag: String?) = show(manager, tag)

    /** Shows the dialog even after the host saved its state. */
    fun showAllowingStateLoss(manager: FragmentManager, tag: String?) {
        manager.beginTransaction().add(this, tag).commitAllowingStateLoss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        onCreateSafelyAfterAppFinishInit(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        b(view, savedInstanceState)
        onViewCreatedSafelyAfterAppFinishInit(view, savedInstanceState)
        onViewCreatedSafely(view, savedInstanceState)
        onViewReady(view, savedInstanceState)
        onDialogViewCreated(view, savedInstanceState)
        setupView(view, savedInstanceState)
        initView(view, savedInstanceState)
        initViews(view, savedInstanceState)
        initBind(view, savedInstanceState)
    }

    override fun onStart() {
        super.onStart()
        onVisibilityChanged(true)
    }

    override fun onResume() {
        super.onResume()
        onResumeSafelyAfterAppFinishInit(!resumedOnce)
        resumedOnce = true
    }

    override fun onStop() {
        super.onStop()
        onVisibilityChanged(false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViews()
        clearViewCache()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDialogDismissed()
        dismissListener?.onDismiss()
    }

    override fun onDestroy() {
        super.onDestroy()
        releaseResources()
        destroyListener?.onDestroy()
    }

    open fun onCreateSafelyAfterAppFinishInit(savedInstanceState: Bundle?) {}
    open fun onViewCreatedSafelyAfterAppFinishInit(view: View, savedInstanceState: Bundle?) {}
    open fun onViewCreatedSafely(view: View, savedInstanceState: Bundle?) {}
    open fun onViewReady(view: View, savedInstanceState: Bundle?) {}
    open fun onDialogViewCreated(view: View, savedInstanceState: Bundle?) {}
    open fun setupView(view: View, savedInstanceState: Bundle?) {}
    open fun initView(view: View, savedInstanceState: Bundle?) {}
    open fun initViews(view: View, savedInstanceState: Bundle?) {}
    open fun initBind(view: View, savedInstanceState: Bundle?) {}
    open fun onResumeSafelyAfterAppFinishInit(isFirstTimeResume: Boolean) {}
    open fun onVisibilityChanged(visible: Boolean) {}
    open fun onDialogDismissed() {}
    open fun clearViews() {}
    open fun releaseResources() {}
    open fun clearViewCache() {}
}
