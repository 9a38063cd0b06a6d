/*
 * Finds this screen's top frame and image by id on each read. Either one throws when it is absent.
 */
package kotlinx.android.synthetic.main.vip_product_activity

import android.app.Activity
import android.widget.FrameLayout
import android.widget.ImageView
import com.obvovik.lanling.R

val Activity.flTop: FrameLayout get() = findViewById<FrameLayout>(R.id.flTop)!!
val Activity.iv_recharge_send_nobles: ImageView get() = findViewById<ImageView>(R.id.iv_recharge_send_nobles)!!
