/*
 * Finds the toolbar by id under any root view, and throws when it is absent.
 */
package kotlinx.android.synthetic.main.main_moment_fragment.view

import android.view.View
import com.obvovik.lanling.R

val View.fl_main_moment_toolbar: View get() = findViewById<View>(R.id.fl_main_moment_toolbar)!!
