/*
 * Getters for the launch screen's views, looked up by id on every read.
 */
package kotlinx.android.synthetic.main.activity_launch

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.facebook.drawee.view.SimpleDraweeView
import com.obvovik.lanling.R

/**
 * The only getter here without `!!`. It is declared View?, so callers get null instead of an
 * exception when root_view is absent.
 */
val Activity.root_view: View? get() = findViewById<View>(R.id.root_view)
val Activity.promoting_image_layout: FrameLayout get() = findViewById<FrameLayout>(R.id.promoting_image_layout)!!
val Activity.promoting_image: SimpleDraweeView get() = findViewById<SimpleDraweeView>(R.id.promoting_image)!!
val Activity.promoting_skip: TextView get() = findViewById<TextView>(R.id.promoting_skip)!!
