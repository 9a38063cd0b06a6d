/*
 * Gives an Activity its recyclerview, found by id on every read and forced non-null.
 */
package kotlinx.android.synthetic.main.family_mute_member_list_activity

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import com.obvovik.lanling.R

val Activity.recyclerview: RecyclerView get() = findViewById<RecyclerView>(R.id.recyclerview)!!
