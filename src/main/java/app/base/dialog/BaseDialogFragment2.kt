package app.base.dialog

/** The dialog base most of the app's dialogs extend; it is BaseDialogFragment under this name. */
open class BaseDialogFragment2 : BaseDialogFragment() {

    interface DismissListener : BaseDialogFragment.DismissListener
}
