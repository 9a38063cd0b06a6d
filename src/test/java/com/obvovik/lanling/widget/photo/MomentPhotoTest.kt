/*
 * Starts the app as a logged-in user after another user has posted a moment with two pictures. The
 * test then opens the moment tab's second page and taps the second picture of the first item. It
 * expects MomentPhotoActivity to open on a pager of two photos at index 1.
 */
package com.obvovik.lanling.widget.photo

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.base.GiftPagerAdapter
import com.obvovik.lanling.R
import com.obvovik.lanling.start.AppTest
import org.junit.Assert.assertEquals
import org.junit.Test

class MomentPhotoTest : AppTest() {

    /** J55: the second picture of a moment in the square opens the moment's photos at it. */
    @Test
    fun aMomentsPictureOpensItsPhotosAtIt() {
        val other = server.store.addUser("小翎", "WOMAN", 21).uid
        val pictures = arrayOf(server.url() + "/oss/moment/1", server.url() + "/oss/moment/2")
        server.moments.post(other, "看海", *pictures)
        val main = startAs(server.store.addUser("小兰", "WOMAN", 22).uid)
        main.findViewById<View>(R.id.bottom_button_moment)!!.performClick()
        val pager = main.findViewById<ViewPager>(R.id.moment_view_pager)!!
        pager.currentItem = 1
        var grid: ViewGroup? = null
        // The list fills only when the server's answer arrives. Each round measures it with
        // unspecified specs and lays it out 20000 px tall so that a first child exists. The round
        // ends once that child's grid holds both pictures.
        idleUntil {
            val list = (pager.adapter as GiftPagerAdapter).getItem(1).view?.findViewById<RecyclerView>(R.id.recyclerview)
            list?.measure(0, 0)
            list?.layout(0, 0, 1080, 20000)
            grid = list?.getChildAt(0)?.findViewById(R.id.image_grid)
            grid?.childCount == 2
        }
        grid!!.getChildAt(1).performClick()

        val photos = follow(main, MomentPhotoActivity::class.java)
        val photoPager = photos.findViewById<ViewPager>(R.id.view_pager)!!
        assertEquals(2, photoPager.adapter!!.count)
        // Index 1 is the tapped second picture, so the photos open at it rather than at the first.
        assertEquals(1, photoPager.currentItem)
    }
}
