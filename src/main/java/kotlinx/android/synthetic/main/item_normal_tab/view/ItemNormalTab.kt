package kotlinx.android.synthetic.main.item_normal_tab.view

import android.view.View
import android.widget.TextView
import com.obvovik.lanling.R

/** The views of layout item_normal_tab, as Kotlin Android Extensions gave them. */
val View.tv_title: TextView get() = findViewById<TextView>(R.id.tv_title)!!
