/*
 * Turns the fragment lifecycle into optional hooks and tracks when the fragment counts as shown.
 * Three callbacks (onResume, onHiddenChanged, setUserVisibleHint) each call onShown once their own
 * check passes. So the shown hooks run again on every reshow, while onLazyLoad and loadData(false)
 * run at most once per instance. The class names of live fragments sit in fragmentNameSet between
 * onCreate and onDestroy.
 */
package app.base

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment

/**
 * Base of the app's fragments. Subclasses build their views in one of the view-created hooks and
 * load their content in onLazyLoad, which runs once, the first time the fragment is shown (resumed
 * and neither hidden nor an unselected pager page).
 */
open class BaseFragment : Fragment() {

    /** One of the fragment's views (null before its view is made). */
    fun findCachedViewById(id: Int): View? = view?.findViewById(id)

    /**
     * These flags belong to the instance and outlive its view. A fragment whose view is rebuilt
     * from the back stack keeps them, so it neither reports a first show nor lazy-loads again.
     */
    private var shownOnce = false
    private var resumedOnce = false
    private var lazyLoaded = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keyed by class name, so two live instances of one class share one entry, and destroying
        // either of them removes it.
        fragmentNameSet.add(javaClass.name)
        onCreateSafelyAfterAppFinishInit(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onViewCreatedSafelyAfterAppFinishInit(view, savedInstanceState)
        onViewCreatedSafely(view, savedInstanceState)
        onViewReady(view, savedInstanceState)
        afterViewCreated(view, savedInstanceState)
        onFragmentViewCreated(view, savedInstanceState)
        initView(view, savedInstanceState)
        initViews(view, savedInstanceState)
        initBind(view, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        // True only on the first resume, because it is read before the flag is set.
        onResumeSafelyAfterAppFinishInit(!resumedOnce)
        resumedOnce = true
        // An unselected page of GiftPagerAdapter has a false hint here and is shown later from
        // setUserVisibleHint instead.
        if (!isHidden && userVisibleHint) onShown()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        onFragmentHiddenChanged(hidden)
        // When unhidden before resuming, nothing happens here and onResume does the show later.
        if (!hidden && isResumed) onShown()
    }

    @Deprecated("Deprecated in Java")
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // A hint that arrives before the fragment resumes is dropped here, and onResume picks it
        // up.
        if (isVisibleToUser && isResumed && !isHidden) onShown()
    }

    override fun onDestroy() {
        super.onDestroy()
        fragmentNameSet.remove(javaClass.name)
        releaseFamilyData()
    }

    private fun onShown() {
        val first = !shownOnce
        shownOnce = true
        onFragmentShown(first)
        onShowSafelyAfterAppFinishInit()
        onPageResume()
        // The flag is set before onLazyLoad runs, so an onShown re-entered from inside it cannot
        // load twice.
        if (!lazyLoaded) {
            lazyLoaded = true
            onLazyLoad()
            loadData(false)
        }
    }

    open fun onCreateSafelyAfterAppFinishInit(savedInstanceState: Bundle?) {}
    open fun onViewCreatedSafelyAfterAppFinishInit(view: View, savedInstanceState: Bundle?) {}
    open fun onViewCreatedSafely(view: View, savedInstanceState: Bundle?) {}
    open fun onViewReady(view: View, savedInstanceState: Bundle?) {}
    open fun afterViewCreated(view: View, savedInstanceState: Bundle?) {}
    open fun onFragmentViewCreated(view: View, savedInstanceState: Bundle?) {}
    open fun initView(view: View, savedInstanceState: Bundle?) {}
    open fun initViews(view: View, savedInstanceState: Bundle?) {}
    open fun initBind(view: View, savedInstanceState: Bundle?) {}
    open fun onResumeSafelyAfterAppFinishInit(isFirstTimeResume: Boolean) {}
    open fun onFragmentHiddenChanged(hidden: Boolean) {}
    open fun onFragmentShown(isFirstShow: Boolean) {}
    open fun onShowSafelyAfterAppFinishInit() {}
    open fun onPageResume() {}
    open fun onLazyLoad() {}
    open fun loadData(refresh: Boolean) {}
    open fun releaseFamilyData() {}

    /** Called by GiftPagerAdapter when this page becomes the selected one. */
    open fun onSelected() {}
    open fun initStatusBar() {}

    open fun findViewCached(id: Int): View? = view?.findViewById(id)
    fun find(id: Int): View? = findViewCached(id)
    open fun getChildView(id: Int): View? = view?.findViewById(id)
    open fun clearViewCache() {}

    companion object {
        /** Class names of the fragments alive now, for the developer console. */
        val fragmentNameSet: MutableSet<String> = LinkedHashSet()
    }
}
