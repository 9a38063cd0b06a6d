package app.common.main.ui.base

import android.content.pm.ActivityInfo
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.obvovik.lanling.R
import shared.core.app.base.activity.ActivityTracker

/**
 * Base of the app's activities: portrait by default, with the *SafelyAfterAppFinishInit hooks that
 * subclasses fill instead of onCreate/onStart/onResume, and the toolbar and status bar helpers.
 */
open class BaseActivity : AppCompatActivity(), ActivityTracker {

    private var startedOnce = false
    private var resumedOnce = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (isSetRequestedOrientationPortrait()) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        onCreateSafelyAfterAppFinishInit(savedInstanceState)
    }

    override fun onStart() {
        super.onStart()
        onStartSafelyAfterAppFinishInit(!startedOnce)
        startedOnce = true
    }

    override fun onResume() {
        super.onResume()
        onResumeSafelyAfterAppFinishInit(!resumedOnce)
        resumedOnce = true
    }

    open fun onCreateSafelyAfterAppFinishInit(savedInstanceState: Bundle?) {}
    open fun onStartSafelyAfterAppFinishInit(isFirstTimeStart: Boolean) {}
    open fun onResumeSafelyAfterAppFinishInit(isFirstTimeResume: Boolean) {}

    /** Translucent activities return false: Android 8.0 refuses them a fixed orientation. */
    open fun isSetRequestedOrientationPortrait(): Boolean = true

    fun initToolbar() {
        val toolbar = findViewById<View>(R.id.toolbar) as? Toolbar ?: return
        if (supportActionBar == null) {
            setSupportActionBar(toolbar)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
        }
        toolbar.setNavigationOnClickListener { onBackPressed() }
    }

    fun initToolbar(navigationIcon: Int) {
        initToolbar()
        (findViewById<View>(R.id.toolbar) as? Toolbar)?.setNavigationIcon(navigationIcon)
    }

    /** Lets the content draw under a transparent status bar. */
    fun setTranslucent() {
        window.statusBarColor = Color.TRANSPARENT
        setUiFlag(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE, true)
    }

    /** Dark status bar icons, for a light background. */
    /** True after setTranslucent: the content lies under the status bar. */
    override fun isTranslucent() = window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN != 0

    fun setLightStatusBar() = setUiFlag(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, true)

    /** Light status bar icons, for a dark background. */
    fun setDarkStatusBar() = setUiFlag(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, false)

    private fun setUiFlag(flag: Int, on: Boolean) {
        val decor = window.decorView
        decor.systemUiVisibility = if (on) decor.systemUiVisibility or flag else decor.systemUiVisibility and flag.inv()
    }
}
