/*
 * Loads pages of nearby users, filtered by the preferences held on the user extra singleton. load
 * builds one request, lets the page info add its paging data, adds the filters and enqueues it.
 * The response handler turns the list JSON into numbered items, caches each user and appends the
 * page. It then returns an event tagged with this loader's tag, which is posted when the request
 * finishes and routed by the event handler to the list presenter.
 */
package app.fate.request

import com.tangyu.yutian.R
import com.uc.webview.export.internal.utility.a_2
import com.obvovik.lanling.event.fate.MainFateNearbyUserListEvent
import com.obvovik.lanling.feature.fate.model.MainFateNearbyUserItem
import com.obvovik.lanling.feature.user.model.UserExtra
import app.font.ApiUrls
import app.main.toList
import app.base.request.EventRequestBuilder
import `in`.srain.cube.request.RequestHandler
import app.data.user.UserInfoProvider
import e1.a.a.k.d.h as ListData
import `in`.srain.cube.request.FailData
import `in`.srain.cube.request.JsonData

class NearbyUserListLoader : ListData<MainFateNearbyUserItem, Any?>() {
    /**
     * Text of the unlimited-location string resource. A preference province or city equal to it is
     * sent as an empty string instead.
     */
    val unlimitedLabel = a_2.h(R.string.fate_preference_location_unlimited)
    override fun load() {
        val eventRequestBuilder = EventRequestBuilder.create(MainFateNearbyUserListEvent::class.java)
        eventRequestBuilder.request.setRequestUrl(ApiUrls.NEARBY_USER_LIST_URL)
        listPageInfo.prepare(eventRequestBuilder.request)
        eventRequestBuilder.request.addQueryData("verify", UserExtra.getInstance().preference.verify)
        eventRequestBuilder.request.addQueryData("sex", UserExtra.getInstance().preference.sex)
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
        eventRequestBuilder.task.setRequestHandler(object : RequestHandler<MainFateNearbyUserListEvent> {
            override fun processOriginData(originData: JsonData): MainFateNearbyUserListEvent {
                val data = originData.optJson("data")
                val result = ArrayList<MainFateNearbyUserItem>()
                val isRefresh = listPageInfo.isRefresh
                // On a load-more, numbering continues after the items already held. With 20 loaded
                // items, the first new entry gets 20, while a refresh starts again at 0.
                val offset =
                    if (isRefresh) 0 else listPageInfo.items.size
                val list = data.optJson("list").toList()
                for ((index, userData) in list.withIndex()) {
                    val mainFateUserItem =
                        MainFateNearbyUserItem(index + offset, userData)
                    result.add(mainFateUserItem)
                    UserInfoProvider.instance.cacheUser(mainFateUserItem.user)
                }
                // The page is appended to the base list data before the event is built and posted,
                // so the items are already in place when listeners react.
                appendPage(data, result)
                return MainFateNearbyUserListEvent(requestTag, isRefresh)
            }

            override fun onRequestFinish(event: MainFateNearbyUserListEvent) {
                event.post()
            }

            override fun onRequestFail(failData: FailData) {
                // As for the fate list: the loading flag is cleared and the failure is reported as
                // a failed refresh under this loader's tag, so listeners stop their refresh state.
                isLoading = false
                MainFateNearbyUserListEvent(requestTag, true).fail().post()
            }
        })
        eventRequestBuilder.task.enqueue()
    }

    /**
     * Each loader gets its own fresh object, so its events can be told apart by identity from
     * those of any other loader.
     */
    override val requestTag: Any = Any()
}
