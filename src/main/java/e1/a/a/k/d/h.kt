package e1.a.a.k.d

import android.os.Handler
import android.os.Looper
import com.obvovik.base.net.request.JsonEventRequest

/**
 * A paged list source (ListData). Subclasses request one page in load() and hand the parsed page
 * to appendPage. refresh() starts over from the first page; loadNext() asks for the page after the
 * loaded ones, and does nothing while a page is loading or after a page came back empty (the end).
 * E is the subclass's request type.
 */
abstract class h<T, E> {

    class PageInfo<T> {
        /** The items of all pages loaded, in order; also read as items and dataList. */
        @JvmField
        val a: MutableList<T> = ArrayList()
        val items: MutableList<T> get() = a
        val dataList: MutableList<T> get() = a

        /** The page the next load asks for, counted from 0. */
        var page = 0

        /** Whether the load under way replaces the list (true) or adds a page to it. */
        var isRefresh = true

        /** False once a page came back empty. */
        var hasMore = true

        /** True when nothing is loaded. */
        fun a(): Boolean = a.isEmpty()

        /** Asks the request for the page to load next. */
        fun prepare(request: JsonEventRequest<*>) {
            request.addQueryData("page", page)
        }

        /** Puts the page to load next into the request's query. */
        fun addPageQuery(requestData: `in`.srain.cube.request.RequestData) {
            requestData.addQueryData("page", page)
        }
    }

    val listPageInfo = PageInfo<T>()
    val a_5: PageInfo<T> get() = listPageInfo
    val pageInfo: PageInfo<T> get() = listPageInfo

    /** Ties this source's requests and events together; subclasses give their own. */
    open val requestTag: Any = Any()

    open fun getLockObject(): Any = requestTag

    fun d(): Any = getLockObject()

    fun requestTag(): Any = getLockObject()

    var isLoading = false

    /** Set when refresh() is asked for while a further page is loading; the refresh starts once it answers. */
    private var refreshAfterLoad = false

    /** Requests the page listPageInfo.page; the answer must reach appendPage. */
    open fun load() = doQueryData()

    open fun doQueryData() {}

    fun refresh() {
        if (isLoading && !listPageInfo.isRefresh) {
            refreshAfterLoad = true
            return
        }
        listPageInfo.isRefresh = true
        listPageInfo.page = 0
        listPageInfo.hasMore = true
        isLoading = true
        load()
    }

    fun loadNext() {
        if (isLoading || !listPageInfo.hasMore) return
        listPageInfo.isRefresh = false
        isLoading = true
        load()
    }

    /**
     * Takes one loaded page: a refresh replaces the list, a further page is added after it. The list
     * is the one the adapter shows, so it changes on the main thread (before the page's event, which
     * comes there after the worker that parsed the page).
     */
    fun appendPage(data: Any?, page: List<T>) {
        if (refreshAfterLoad) {
            refreshAfterLoad = false
            isLoading = false
            refresh()
            return
        }
        val refresh = listPageInfo.isRefresh
        val show = Runnable {
            if (refresh) listPageInfo.a.clear()
            listPageInfo.a.addAll(page)
        }
        if (Looper.myLooper() == Looper.getMainLooper()) show.run() else Handler(Looper.getMainLooper()).post(show)
        listPageInfo.page++
        listPageInfo.hasMore = page.isNotEmpty()
        isLoading = false
    }

    fun handlePage(data: Any?, page: List<T>) = appendPage(data, page)
}
