package kotlinx.android.synthetic.main.gift_normal_list_fragment

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.obvovik.lanling.R

/** The views of layout gift_normal_list_fragment, as Kotlin Android Extensions gave them. */
val Fragment.gift_recycler_view: RecyclerView get() = requireView().findViewById<RecyclerView>(R.id.gift_recycler_view)!!
