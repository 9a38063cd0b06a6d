package app.core.main.feature.moment.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.base.BaseFragment
import com.tangyu.yutian.R

/**
 * The moments tab's city page: a page with its title, waiting for its area's feed (no city feed
 * endpoint is in the code).
 */
class CityMomentFragment : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        (inflater.inflate(R.layout.activity_area_title, container, false) as TextView).apply {
            setText(R.string.area_title_city_moment_fragment)
        }
}
