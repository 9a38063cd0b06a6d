/*
 * Checks under Robolectric that WebActivity loads the address it is given in its "url" extra into
 * its WebView.
 */
package com.obvovik.lanling.feature.web.activity

import android.content.Intent
import android.webkit.WebView
import com.obvovik.lanling.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WebActivityTest {

    @Test
    fun showsThePageOfTheUrlExtra() {
        val intent = Intent(RuntimeEnvironment.getApplication(), WebActivity::class.java)
            .putExtra("url", "https://h5.example/coinList.html")
        // setup() takes the activity through create, start and resume, so it has read the extra
        // before the view is looked up.
        val activity = Robolectric.buildActivity(WebActivity::class.java, intent).setup().get()

        val webView = activity.findViewById<WebView>(R.id.web_view)!!
        // Robolectric's WebView shadow records the last URL passed to it without any network
        // access, so this checks which page was asked for, not that it rendered.
        assertEquals("https://h5.example/coinList.html", shadowOf(webView).lastLoadedUrl)
    }
}
