/*
 * Activity extension properties for this screen's views, looked up by id on each read.
 * renew_button and avatar return null when the view is absent, so callers must handle null. The
 * others throw NullPointerException instead.
 */
package kotlinx.android.synthetic.main.vip_mine_activity

import android.app.Activity
import android.view.View
import android.widget.Button
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.obvovik.lanling.R
import com.obvovik.lanling.view.text.UserNameTextView

val Activity.toolbar: Toolbar get() = findViewById<Toolbar>(R.id.toolbar)!!
val Activity.privilege_recyclerview: RecyclerView get() = findViewById<RecyclerView>(R.id.privilege_recyclerview)!!
val Activity.renew_button: Button? get() = findViewById<Button>(R.id.renew_button)
val Activity.avatar: SimpleDraweeView? get() = findViewById<SimpleDraweeView>(R.id.avatar)
val Activity.avatar_decorate: View get() = findViewById<View>(R.id.avatar_decorate)!!
val Activity.name: UserNameTextView get() = findViewById<UserNameTextView>(R.id.name)!!
