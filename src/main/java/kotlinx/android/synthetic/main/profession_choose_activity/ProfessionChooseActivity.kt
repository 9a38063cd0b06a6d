/*
 * Finds this activity layout's two list views by id on each access. Either one throws
 * NullPointerException when it is not found, as before setContentView.
 */
package kotlinx.android.synthetic.main.profession_choose_activity

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import com.obvovik.lanling.R

val Activity.profession_recyclerview: RecyclerView get() = findViewById<RecyclerView>(R.id.profession_recyclerview)!!
val Activity.sub_profession_recyclerview: RecyclerView get() = findViewById<RecyclerView>(R.id.sub_profession_recyclerview)!!
