/*
 * Activity extension properties that find this screen's views by id on every read. Before
 * setContentView, or when the id is absent, each one throws NullPointerException.
 */
package kotlinx.android.synthetic.main.video_match_waiting_activity

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.facebook.drawee.view.SimpleDraweeView
import com.obvovik.lanling.R

val Activity.back: View get() = findViewById<View>(R.id.back)!!
/**
 * It is typed as a Lottie view so callers can play or stop it directly.
 */
val Activity.ripple: LottieAnimationView get() = findViewById<LottieAnimationView>(R.id.ripple)!!
val Activity.avatar: SimpleDraweeView get() = findViewById<SimpleDraweeView>(R.id.avatar)!!
val Activity.rank_desc: TextView get() = findViewById<TextView>(R.id.rank_desc)!!
val Activity.subtitle: TextView get() = findViewById<TextView>(R.id.subtitle)!!
