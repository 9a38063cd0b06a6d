/*
 * Hosts the two registration pages in one ViewPager. The first page's next arrives over the event
 * bus, moves the pager to page 1 and fills the name from key_name if the field is still empty. The
 * avatar from key_avatar is handed to the second fragment once, at creation. Back steps the pager
 * back one page before it leaves the activity.
 */
package com.obvovik.lanling.feature.register.activity

import android.os.Bundle
import android.widget.EditText
import androidx.viewpager.widget.ViewPager
import app.base.BaseFragment
import app.base.GiftPagerAdapter
import app.common.main.ui.base.BaseActivity
import app.register.profile.RegisterFragment
import app.register.profile.RegisterSecondFragment
import com.obvovik.base.event.AppEventBus
import com.obvovik.lanling.R
import com.obvovik.lanling.event.register.RegisterFirstNextButtonClickEvent
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Registration of a new account: the sex page, then the profile page; a WeChat login passes its
 * name and avatar (key_name, key_avatar) to fill in, and every login its type (key_login_type).
 */
class RegisterActivity : BaseActivity() {
    /**
     * Kept as a field so that its avatar and its name field can be reached after the pager is set
     * up.
     */
    private val secondFragment = RegisterSecondFragment()

    override fun onCreateSafelyAfterAppFinishInit(savedInstanceState: Bundle?) {
        super.onCreateSafelyAfterAppFinishInit(savedInstanceState)
        setLightStatusBar()
        setContentView(R.layout.activity_register)
        val pages = arrayListOf<BaseFragment>(RegisterFragment(), secondFragment)
        findViewById<ViewPager>(R.id.view_pager).apply {
            // With the limit at the page count, both fragments stay alive, so the second page's
            // view exists when the first page's next arrives.
            offscreenPageLimit = pages.size
            adapter = GiftPagerAdapter(supportFragmentManager, pages, null)
        }
        // An empty extra becomes null, so the fragment's avatar is either a non-empty URL or
        // absent.
        secondFragment.avatarUrl = intent.getStringExtra("key_avatar")?.takeIf { it.isNotEmpty() }
        // Binds this activity as its own handler, which gives the @Subscribe method below its
        // events.
        AppEventBus.bindContainerAndHandler(this, this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RegisterFirstNextButtonClickEvent) {
        findViewById<ViewPager>(R.id.view_pager).currentItem = 1
        // The view is null before the second page has been created, and then no name is filled in.
        val name = secondFragment.view?.findViewById<EditText>(R.id.name_edit_text)
        // A name the user has already typed is never overwritten.
        if (name != null && name.text.isEmpty()) {
            name.setText(intent.getStringExtra("key_name").orEmpty())
        }
    }

    override fun onBackPressed() {
        val pager = findViewById<ViewPager>(R.id.view_pager)
        if (pager.currentItem > 0) {
            pager.currentItem = pager.currentItem - 1
        } else {
            super.onBackPressed()
        }
    }
}
