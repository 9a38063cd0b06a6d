/*
 * Loads pages of users for the main fate list from the user list URL, filtered by the preferences
 * on the user extra singleton. load adds the filters and the paging data to one request and
 * enqueues it. The handler builds numbered items from the response, caches each user and appends
 * the page. It then returns an event carrying this loader's tag and the refresh flag, which is
 * posted when the request finishes.
 */
package app.fate.request

import com.tangyu.yutian.R
import com.uc.webview.export.internal.utility.a_2
import com.obvovik.lanling.event.fate.MainFateUserListEvent
import com.obvovik.lanling.feature.fate.model.MainFateUserItem
import com.obvovik.lanling.feature.user.model.UserExtra
import app.font.ApiUrls
import app.main.toList
import app.base.request.EventRequestBuilder
import `in`.srain.cube.request.RequestHandler
import app.data.user.UserInfoProvider
import e1.a.a.k.d.h as ListData
import `in`.srain.cube.request.FailData
import `in`.srain.cube.request.JsonData

class UserListLoader<ItemType, RequestType> : ListData<MainFateUserItem, Any>() {
    override val requestTag: Any = Any()
    val unlimitedLabel = a_2.h(R.string.fate_preference_location_unlimited)
    override fun load() {
        val eventRequestBuilder = EventRequestBuilder.create(MainFateUserListEvent::class.java)
        eventRequestBuilder.request.setRequestUrl(ApiUrls.USER_LIST_URL)
        eventRequestBuilder.request.addQueryData("verify", UserExtra.getInstance().preference.verify)
        eventRequestBuilder.request.addQueryData("sex", UserExtra.getInstance().preference.sex)
        // An unlimited province, like an unlimited city below, is sent as an empty string, which
        // leaves that filter blank.
        eventRequestBuilder.request.addQueryData(
            "province",
            if (UserExtra.getInstance().preference.province == unlimitedLabel
            ) ""
            else UserExtra.getInstance().preference.province
        )
        eventRequestBuilder.request.addQueryData(
            "city",
            if (UserExtra.getInstance().preference.city == unlimitedLabel
            ) ""
            else UserExtra.getInstance().preference.city
        )
        eventRequestBuilder.request.addQueryData("minAge", UserExtra.getInstance().preference.minAge)
        eventRequestBuilder.request.addQueryData("maxAge", UserExtra.getInstance().preference.maxAge)
        listPageInfo.prepare(eventRequestBuilder.request)
        eventRequestBuilder.task.setRequestHandler(object : RequestHandler<MainFateUserListEvent> {
            override fun processOriginData(originData: JsonData): MainFateUserListEvent {
                val json = originData.optJson("data")
                val result = ArrayList<MainFateUserItem>()
                val isRefresh = listPageInfo.isRefresh
                val offset =
                    if (isRefresh) 0 else listPageInfo.items.size
                // Kotlin's non-null assertions throw a NullPointerException if the response has no
                // data object or no list.
                val list = json!!.optJson("list")!!.toList()!!
                list.withIndex().forEach {
                    val mainFateUserItem = MainFateUserItem(it.index + offset, it.value)
                    result.add(mainFateUserItem)
                    UserInfoProvider.instance.cacheUser(mainFateUserItem.user)
                }
                appendPage(json, result)
                return MainFateUserListEvent(requestTag, isRefresh)
            }

            override fun onRequestFinish(event: MainFateUserListEvent) {
                event.post()
            }

            override fun onRequestFail(failData: FailData) {
                isLoading = false
                // On failure the loading flag is cleared and a failed event is posted with the
                // refresh flag set, whichever kind of load failed.
                MainFateUserListEvent(requestTag, true).fail().post()
            }
        })
        eventRequestBuilder.task.enqueue()
    }
}
