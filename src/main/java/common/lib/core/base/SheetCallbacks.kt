package common.lib.core.base

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior

/** Bottom-sheet callbacks the dialogs share: DEFAULT heeds neither a state change nor a slide. */
object SheetCallbacks {
    @JvmField
    val DEFAULT = object : BottomSheetBehavior.BottomSheetCallback() {
        override fun onStateChanged(bottomSheet: View, newState: Int) = Unit

        override fun onSlide(bottomSheet: View, slideOffset: Float) = Unit
    }
}
