package base.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import e1.a.a.k.d.b
import e1.a.a.k.d.h
import e1.a.a.k.d.i
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class BaseListPresenterTest {

    /** Answers each page request at once from fixed pages, as a server would; the last is empty. */
    class Pages(private val pages: List<List<String>>, private val answer: Boolean = true) : h<String, Any>() {
        val requested = ArrayList<Int>()
        override fun load() {
            requested.add(listPageInfo.page)
            if (answer) appendPage(null, pages[listPageInfo.page])
        }
    }

    class Row : i() {
        override fun createView(inflater: LayoutInflater, parent: ViewGroup): View = TextView(parent.context)
        override fun showData(position: Int, item: Any) {
            (mCurrentView as TextView).text = item as String
        }
    }

    private val context = RuntimeEnvironment.getApplication()

    private fun presenter(listData: h<String, Any>, emptyView: View? = null): BaseListPresenter<String, Any> {
        val adapter = b<String>()
        adapter.register(0, null, Row::class.java, 4)
        return BaseListPresenter(context, listData, adapter, null, RecyclerView(context), emptyView)
    }

    @Test
    fun loadsPageAfterPageAndStopsAtTheEmptyOne() {
        val pages = Pages(listOf(listOf("a", "b"), listOf("c"), emptyList()))
        val presenter = presenter(pages)

        presenter.start()
        presenter.onLoadEvent(null)
        assertEquals(listOf("a", "b"), presenter.adapter.items)

        pages.loadNext()
        pages.loadNext()
        pages.loadNext()
        presenter.onLoadEvent(null)
        assertEquals(listOf("a", "b", "c"), presenter.adapter.items)
        // After the empty page nothing more is asked for.
        assertEquals(listOf(0, 1, 2), pages.requested)

        // A refresh starts over from the first page and replaces the list.
        presenter.refresh()
        presenter.onLoadEvent(null)
        assertEquals(listOf(0, 1, 2, 0), pages.requested)
        assertEquals(listOf("a", "b"), presenter.adapter.items)
    }

    /** A refresh asked for while a further page loads: once both answer, the next page asked for is the second. */
    @Test
    fun aRefreshWhileAFurtherPageLoadsSkipsNoPage() {
        val data = listOf(listOf("a", "b"), listOf("c"))
        val pages = Pages(data, answer = false)
        pages.refresh()
        pages.appendPage(null, data[0])
        pages.loadNext()
        pages.refresh()
        // the further page answers first, then the first page once more
        pages.appendPage(null, data[1])
        pages.appendPage(null, data[0])
        pages.loadNext()
        assertEquals(listOf("a", "b"), pages.listPageInfo.items)
        assertEquals(1, pages.requested.last())
    }

    @Test
    fun asksForNoFurtherPageWhileOneIsLoading() {
        val pages = Pages(listOf(listOf("a")), answer = false)
        presenter(pages).start()
        pages.loadNext()
        assertEquals(listOf(0), pages.requested)
    }

    @Test
    fun showsTheEmptyViewOnlyWhenNothingLoaded() {
        val emptyView = View(context)
        val presenter = presenter(Pages(listOf(emptyList())), emptyView)
        presenter.start()
        presenter.onLoadEvent(null)
        assertEquals(View.VISIBLE, emptyView.visibility)

        val full = presenter(Pages(listOf(listOf("a"))), emptyView)
        full.start()
        full.onLoadEvent(null)
        assertEquals(View.GONE, emptyView.visibility)
    }
}
