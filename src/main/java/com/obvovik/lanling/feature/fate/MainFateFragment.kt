package com.obvovik.lanling.feature.fate

import android.Manifest
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.base.BaseFragment
import app.fate.list.UserEventHandler
import app.fate.list.UserList
import app.fate.main.MainFateEventHandler
import app.fate.main.MainFateLocationCallback
import app.fate.nearby.FateUserViewHolder
import app.fate.request.UserListLoader
import app.location.AmapLocator
import com.obvovik.base.event.AppEventBus
import com.obvovik.lanling.R
import com.obvovik.lanling.feature.fate.model.MainFateUserItem
import d.d0.a.e
import e1.a.a.k.d.b as MultiTypeAdapter
import e1.a.a.k.d.h as ListData

/**
 * The fate tab's "fate" page: users picked by the match preference, paged, with a greeting button
 * on each row. It reloads when the preference or the profile changes and sends the user's location
 * once the permission is granted.
 */
class MainFateFragment : BaseFragment() {

    /** Tags this page's requests (the address lookup) so its handlers know their answers. */
    val requestTag = Any()

    var userList: UserList? = null

    override fun onViewReady(view: View, savedInstanceState: Bundle?) {
        AppEventBus.bindContainerAndHandler(this, MainFateEventHandler(this))
        val loader = UserListLoader<MainFateUserItem, Any>()
        val adapter = MultiTypeAdapter<MainFateUserItem>().apply {
            register(0, null, FateUserViewHolder::class.java, 20)
        }
        @Suppress("UNCHECKED_CAST")
        userList = UserList(
            requireContext(),
            loader as ListData<MainFateUserItem, Any?>,
            adapter,
            view.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout),
            view.findViewById<RecyclerView>(R.id.recyclerview)
        ).apply {
            AppEventBus.bindContainerAndHandler(requireContext(), UserEventHandler(this, loader, adapter))
            start()
        }
        requestLocationPermission(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.main_fate_nearby_fragment, container, false)

    companion object {
        @JvmStatic
        fun refreshFateList(fragment: MainFateFragment) {
            fragment.userList?.refresh()
        }

        /** Asks for the location permission; once granted, one fix is taken and its address looked up. */
        @JvmStatic
        fun requestLocationPermission(fragment: MainFateFragment) {
            e(fragment).a(Manifest.permission.ACCESS_FINE_LOCATION).subscribe { granted ->
                if (granted) AmapLocator().startLocation(MainFateLocationCallback(fragment))
            }
        }
    }
}
