package kotlinx.android.synthetic.main.popup_choice_gift_num.view

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.obvovik.lanling.R

/** The views of layout popup_choice_gift_num, as Kotlin Android Extensions gave them. */
val View.recycler_view: RecyclerView get() = findViewById<RecyclerView>(R.id.recycler_view)!!
