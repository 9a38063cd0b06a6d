/*
 * Runs the moments tab end to end on the AppTest server. A test adds its user with newUser and
 * seeds other users, moments, topics or rooms in the server's stores. It then starts the app with
 * openSquare and reads lists through square and texts, which lay a RecyclerView out by hand and
 * collect one text per row. Actions go through the real screens: card buttons, the detail page,
 * publishing with media and topic pickers, notices and the room list. The server's stores outlive
 * each test, so tests that leave a moment behind remove it.
 */
package app.moment

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.obvovik.lanling.R
import com.obvovik.lanling.feature.main.activity.MainActivity
import com.obvovik.lanling.feature.moment.MomentNoticeActivity
import com.obvovik.lanling.feature.moment.MomentDetailActivity
import com.obvovik.lanling.feature.moment.activity.PublishActivity
import com.obvovik.lanling.feature.room.activity.RoomListActivity
import d.a.a.a.v0.voiceroom.RecommendRoomDialogFragment
import com.obvovik.lanling.feature.topic.activity.TopicDetailActivity
import com.obvovik.lanling.feature.topic.activity.TopicSearchActivity
import com.obvovik.lanling.media.selector.matisse.MediaMatisseActivity
import com.obvovik.lanling.start.AppTest
import com.obvovik.media.matisse.internal.entity.SelectionResult
import java.io.File
import java.util.concurrent.TimeUnit
import lanling.server.MomentEndpoints
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class MomentsTest : AppTest() {

    /**
     * Set by newUser; openSquare starts the app as this uid, so newUser must come first.
     */
    private var uid = ""

    /** A new user of the app: logged in, with a profile, who agreed to the terms. */
    private fun newUser() {
        uid = server.store.addUser("小兰", "WOMAN", 22).uid
    }

    /** The user starts the app and opens the moments tab's square (推荐). */
    private fun openSquare(): MainActivity {
        val main = startAs(uid)
        // The tab button is clicked, then the pager is set to page 1 directly.
        main.findViewById<View>(R.id.bottom_button_moment)!!.performClick()
        main.findViewById<ViewPager>(R.id.moment_view_pager)!!.currentItem = 1
        return main
    }

    /** The publish page, opened with the moments tab's publish button. */
    private fun openPublish(main: MainActivity): PublishActivity {
        main.findViewById<View>(R.id.publish_button)!!.performClick()
        return follow(main, PublishActivity::class.java)
    }

    /** The list of the moments tab's page: 0 the city, 1 the square, 2 the followed. */
    private fun square(main: MainActivity, page: Int = 1): RecyclerView {
        val pager = main.findViewById<ViewPager>(R.id.moment_view_pager)!!
        // Reads the page's fragment from the adapter; its view must already exist, or requireView
        // throws.
        return (pager.adapter as app.base.GiftPagerAdapter).getItem(page).requireView().findViewById<RecyclerView>(R.id.recyclerview)!!
    }

    /** The texts of the rows shown: each row's view idOfText, or the row itself when 0. */
    private fun texts(list: RecyclerView, idOfText: Int = R.id.content_text): List<String> {
        // Laid out by hand at 1080 by 20000 px so the rows are bound and counted. Each row must
        // hold a TextView under idOfText, or be one when idOfText is 0, or the cast throws.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 20000)
        return (0 until list.childCount).map { list.getChildAt(it).let { row -> (if (idOfText == 0) row else row.findViewById(idOfText)) as TextView }.text.toString() }
    }

    @Test
    fun deletingOnesOwnMomentTakesItOutOfTheSquare() {
        val other = server.store.addUser("小翎", "WOMAN", 21).uid
        // Posted first, so it is listed second: the expected order shows newer moments first.
        server.moments.post(other, "看海")
        newUser()
        server.moments.post(uid, "登山")
        val main = openSquare()
        val list = square(main)
        idleUntil { texts(list) == listOf("登山", "看海") }

        // On one's own moment the action button offers deletion through MomentDeleteDialog.
        tap(list.getChildAt(0).findViewById<View>(R.id.action_button)!!)
        idleUntil { main.supportFragmentManager.findFragmentByTag("MomentDeleteDialog") != null }
        tap((main.supportFragmentManager.findFragmentByTag("MomentDeleteDialog") as androidx.fragment.app.DialogFragment)
            .requireView().findViewById<View>(R.id.confirm)!!)
        idleUntil { texts(list) == listOf("看海") }

        assertEquals(listOf("看海"), texts(list))
        // The moment is gone from the server's store as well as from the list.
        assertEquals(listOf("看海"), server.moments.moments.values.map { it.text })
    }

    @Test
    fun reportingAnothersMomentFromItsCardFilesTheReport() {
        newUser()
        val other = server.store.addUser("小翎", "WOMAN", 21).uid
        // The moment carries one image, which the report must repeat.
        val moment = server.moments.post(other, "看海", "https://img.example/1.jpg")
        val main = openSquare()
        val list = square(main)
        idleUntil { texts(list).firstOrNull() == "看海" }

        // On another user's moment the same button opens MomentReportDialog instead.
        tap(list.getChildAt(0).findViewById<View>(R.id.action_button)!!)
        // A lambda, so the dialog is looked up anew on each poll; it is null once dismissed.
        val dialog = { main.supportFragmentManager.findFragmentByTag("MomentReportDialog") as androidx.fragment.app.DialogFragment? }
        idleUntil { dialog()?.view != null }
        tap(dialog()!!.requireView().findViewById<View>(R.id.confirm)!!)
        // Waits for both the filed report and the dialog's dismissal.
        idleUntil { server.moments.reports.any { it["objectId"] == moment.id } && dialog() == null }

        val report = server.moments.reports.single { it["objectId"] == moment.id }
        // single() also checks that the moment was reported exactly once.
        assertEquals(listOf("feed", "https://img.example/1.jpg", uid), listOf(report["objectType"], report["images"], report["reporter"]))
    }

    @Test
    fun aCommentWrittenOnTheDetailPageShowsInItsComments() {
        newUser()
        val other = server.store.addUser("小翎", "WOMAN", 21).uid
        val moment = server.moments.post(other, "看海")
        val main = openSquare()
        val list = square(main)
        idleUntil { texts(list).firstOrNull() == "看海" }

        // Tapping the card itself, not a button on it, opens the detail page.
        tap(list.getChildAt(0))
        val detail = follow(main, MomentDetailActivity::class.java)
        idleUntil { detail.findViewById<TextView>(R.id.feed_content)!!.text.toString() == "看海" }
        detail.findViewById<EditText>(R.id.edit_text)!!.setText("真美")
        tap(detail.findViewById(R.id.send_button)!!)
        // The comments list is the first page of the detail's pager, looked up on each call rather
        // than held.
        val comments = { detail.findViewById<ViewPager>(R.id.view_pager)!!.getChildAt(0).findViewById<RecyclerView>(R.id.recyclerview)!! }
        idleUntil { texts(comments(), R.id.comment) == listOf("真美") }

        // The comment is stored on the server's moment, not only shown in the list.
        assertEquals(listOf("真美"), server.moments.moments[moment.id]!!.comments.map { it.text })
        assertEquals(listOf("真美"), texts(comments(), R.id.comment))
    }

    /** J37: an author the square showed in her voice room has left it when her avatar is tapped: the room list opens and invites to its recommended room. */
    @Test
    fun anAuthorWhoLeftHerRoomLeadsToTheRoomListsRecommendedRoom() {
        newUser()
        val other = server.store.addUser("小翎", "WOMAN", 21).uid
        // Room 30009 is hers, and she is its only member when the square loads.
        server.rooms.rooms["30009"] = org.json.JSONObject().put("roomId", "30009").put("owner", other).put("name", "小翎的屋")
        server.rooms.members["30009"] = linkedSetOf(other)
        server.moments.post(other, "来听歌")
        val main = openSquare()
        val list = square(main)
        idleUntil { texts(list).firstOrNull() == "来听歌" }
        // she leaves the room (and her moment goes, which the class's later tests would list)
        synchronized(server.rooms) { server.rooms.members["30009"]!!.clear() }
        server.moments.moments.values.removeIf { it.uid == other }

        tap(list.getChildAt(0).findViewById(R.id.avatar)!!)
        // Waits until the avatar tap has started an activity, which must be the room list, not her
        // room.
        idleUntil { shadowOf(main).peekNextStartedActivity() != null }
        val rooms = follow(main, RoomListActivity::class.java)
        val invite = { rooms.supportFragmentManager.findFragmentByTag(RecommendRoomDialogFragment.TAG)?.view }
        // the list's timers look every 3 s and show the invite 3 s after
        idleUntil { clock.advanceTimeBy(1, TimeUnit.SECONDS); invite()?.findViewById<TextView>(R.id.user_desc)?.text?.isNotEmpty() == true }
        assertEquals("正在「小翎的屋」", invite()!!.findViewById<TextView>(R.id.user_desc)!!.text.toString())
    }

    @Test
    fun aPublishedMomentShowsFirstInTheSquare() {
        newUser()
        val main = openSquare()
        val publish = openPublish(main)
        shadowOf(Looper.getMainLooper()).idle()
        // The publish item's id is the string resource R.string.moment_publish, which is how it is
        // found and triggered below.
        val menu = publish.findViewById<Toolbar>(R.id.toolbar)!!.menu
        // nothing entered: nothing to publish
        assertFalse(menu.findItem(R.string.moment_publish).isEnabled)

        publish.findViewById<EditText>(R.id.edit_text)!!.setText("第一条动态")
        // The looper is idled after typing, and only then is the item checked as enabled.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(menu.findItem(R.string.moment_publish).isEnabled)
        // Triggers the item the way a tap on it would.
        menu.performIdentifierAction(R.string.moment_publish, 0)
        idleUntil { publish.isFinishing }

        assertTrue(publish.isFinishing)
        // Exactly this one moment is stored for the user.
        assertEquals(listOf("第一条动态"), server.moments.moments.values.filter { it.uid == uid }.map { it.text })
        val list = square(main)
        ((main.findViewById<ViewPager>(R.id.moment_view_pager)!!.adapter as app.base.GiftPagerAdapter).getItem(1)
            as app.moment.sollatix.RecommendMomentFragment).listPresenter!!.refresh()
        idleUntil { texts(list).firstOrNull() == "第一条动态" }
        assertEquals("第一条动态", texts(list).first())
    }

    @Test
    fun aVideoPickedOnThePublishPageIsUploadedAndPostedWithTheMoment() {
        newUser()
        val main = openSquare()
        val publish = openPublish(main)
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val media = publish.findViewById<RecyclerView>(R.id.media_recycler_view)!!
        // Before a pick the media list has a single item, which is tapped to choose media.
        idleUntil { media.childCount == 1 }
        tap(media.getChildAt(0))
        // the chooser's first item: a video
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).listView.performItemClick(null, 0, 0)
        // The selector activity is built from the intent the publish page started.
        val selector = open(MediaMatisseActivity::class.java, shadowOf(app).nextStartedActivity)
        idleUntil { shadowOf(selector).peekNextStartedActivityForResult() != null }
        // The picked file is a temporary .mp4 of 64 bytes; its name is checked in the posted
        // video's url.
        val clip = File.createTempFile("clip", ".mp4").apply { writeBytes(ByteArray(64)) }
        // The selection is delivered back as the result of the request the selector started, with
        // the clip's path under extra_result_selection.
        shadowOf(selector).receiveResult(shadowOf(selector).nextStartedActivityForResult.intent, Activity.RESULT_OK,
            Intent().putExtra("extra_result_selection", SelectionResult(clip.path)))
        idleUntil { media.adapter!!.itemCount == 0 }

        publish.findViewById<Toolbar>(R.id.toolbar)!!.menu.performIdentifierAction(R.string.moment_publish, 0)
        idleUntil { publish.isFinishing }
        val moment = server.moments.moments.values.single { it.uid == uid }
        // The uploaded video's url keeps the clip's file name.
        assertTrue(moment.video["url"].toString().endsWith(clip.name))
        // the squares of the later tests show their own moments alone
        synchronized(server.moments) { server.moments.moments.remove(moment.id) }
    }

    @Test
    fun aTopicIsCreatedOnTheSearchPageAndTheMomentIsPublishedUnderIt() {
        newUser()
        val main = openSquare()
        val publish = openPublish(main)
        publish.findViewById<View>(R.id.topic_tip)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The topic tip starts the search page for a result; the search page is built from that
        // same intent.
        val searchIntent = shadowOf(publish).nextStartedActivityForResult.intent
        val search = open(TopicSearchActivity::class.java, searchIntent)
        val edit = search.findViewById<EditText>(R.id.search_edit)!!
        // The condition holds at once, so this only moves the clock on by 300 ms.
        idleUntil { clock.advanceTimeBy(300, TimeUnit.MILLISECONDS); true }
        // a keyword over 8 characters loses its last one
        edit.setText("一二三四五六七八九")
        // The clock moves on 300 ms per poll until the trimmed keyword shows.
        idleUntil { clock.advanceTimeBy(300, TimeUnit.MILLISECONDS); edit.text.toString() == "一二三四五六七八" }
        assertEquals("一二三四五六七八", edit.text.toString())

        edit.setText("旅行")
        val create = search.findViewById<View>(R.id.create_button)!!
        val preview = search.findViewById<TextView>(R.id.new_topic_preview)!!
        // With the new keyword typed, the create button appears and the preview shows the keyword
        // after a #.
        idleUntil { clock.advanceTimeBy(300, TimeUnit.MILLISECONDS); create.visibility == View.VISIBLE && preview.text.toString() == "#旅行" }
        create.performClick()
        idleUntil { search.isFinishing }
        assertTrue(search.isFinishing)
        // single() checks that exactly one topic with that name was created.
        val topic = server.moments.topics.values.single { it["name"] == "旅行" }
        // The created topic is handed back to the publish page and listed there as a chip.
        assertEquals(listOf("#旅行"), texts(publish.findViewById(R.id.topic_recycler_view)!!, 0))

        publish.findViewById<EditText>(R.id.edit_text)!!.setText("出发")
        shadowOf(Looper.getMainLooper()).idle()
        publish.findViewById<Toolbar>(R.id.toolbar)!!.menu.performIdentifierAction(R.string.moment_publish, 0)
        idleUntil { publish.isFinishing }
        val moment = server.moments.moments.values.single { it.uid == uid }
        // The moment is stored with the topic's id, not its name.
        assertEquals(listOf(topic["id"]), moment.topics)
    }

    @Test
    fun aTopicChipOnACardOpensTheTopicWithItsMoments() {
        newUser()
        val other = server.store.addUser("小翎", "WOMAN", 21).uid
        server.moments.post(other, "不在话题里")
        // Topic t1 is put straight into the server's topics, with the other user as its creator.
        val topic = linkedMapOf("id" to "t1", "name" to "爬山", "desc" to "周末去爬山", "cover" to "", "creator" to other)
        server.moments.topics["t1"] = topic
        // t1 is added to the topics of the moment that post returns; the chip on its card below
        // shows it took effect.
        server.moments.post(other, "山顶的云").topics.add("t1")
        val main = openSquare()
        val list = square(main)
        // Only the first two rows are compared; the newer, tagged moment comes first.
        idleUntil { texts(list).take(2) == listOf("山顶的云", "不在话题里") }
        val chips = list.getChildAt(0).findViewById<RecyclerView>(R.id.topic_recycler_view)!!
        assertEquals(listOf("#爬山"), texts(chips, 0))
        // Clicking the chip opens the topic page.
        chips.getChildAt(0).performClick()

        val detail = follow(main, TopicDetailActivity::class.java)
        val feed = detail.findViewById<RecyclerView>(R.id.recyclerview)!!
        // the feed and the topic's own page come in two answers
        idleUntil { texts(feed) == listOf("山顶的云") && detail.findViewById<TextView>(R.id.topic_title)!!.text.isNotEmpty() }
        assertEquals("爬山", detail.findViewById<TextView>(R.id.topic_title)!!.text.toString())
        assertEquals("周末去爬山", detail.findViewById<TextView>(R.id.topic_desc)!!.text.toString())
        assertEquals(listOf("山顶的云"), texts(feed))

        // 参与话题 opens the publish page with the topic chosen
        detail.findViewById<View>(R.id.topic_view)!!.performClick()
        val publish = follow(detail, PublishActivity::class.java)
        shadowOf(Looper.getMainLooper()).idle()
        // The publish page opens with the topic already among its chips.
        assertEquals(listOf("#爬山"), texts(publish.findViewById(R.id.topic_recycler_view)!!, 0))
    }

    @Test
    fun theNoticesShowWhoCommentedOnAndLikedOnesMoments() {
        newUser()
        val other = server.store.addUser("小翎", "WOMAN", 21).uid
        val moment = server.moments.post(uid, "登山")
        // The like and the comment are put on the stored moment directly, each with its own time
        // string.
        moment.likes[other] = "12-01 10:00"
        moment.comments.add(MomentEndpoints.Comment("c1", other, "好美", "12-01 10:01", ""))
        val main = openSquare()
        main.findViewById<View>(R.id.moment_notice)!!.performClick()
        val notices = follow(main, MomentNoticeActivity::class.java)
        val list = notices.findViewById<RecyclerView>(R.id.recycler_view)!!
        // The comment tab is shown first: the commenter, the comment, and the moment's text in
        // corner brackets.
        idleUntil { texts(list, 0) == listOf("小翎：好美「登山」") }
        assertEquals(listOf("小翎：好美「登山」"), texts(list, 0))
        // the comments are seen now, the like not yet
        assertEquals(View.INVISIBLE, notices.findViewById<View>(R.id.comment_notice_dot)!!.visibility)
        assertEquals(View.VISIBLE, notices.findViewById<View>(R.id.like_notice_dot)!!.visibility)

        // Opening the like tab marks the likes as seen, which hides its dot.
        notices.findViewById<View>(R.id.like_notice_tab)!!.performClick()
        idleUntil { texts(list, 0) == listOf("小翎：赞了你的动态「登山」") }
        assertEquals(listOf("小翎：赞了你的动态「登山」"), texts(list, 0))
        assertEquals(View.INVISIBLE, notices.findViewById<View>(R.id.like_notice_dot)!!.visibility)
    }

    @Test
    fun theCityPageShowsTheMomentsOfUsersInOnesCity() {
        newUser()
        // Her city is set before the app starts, as the other users' cities are below.
        server.store.profiles[uid]!!["city"] = "杭州"
        for ((name, city, text) in listOf(Triple("小翎", "杭州", "西湖"), Triple("阿星", "北京", "故宫"))) {
            val other = server.store.addUser(name, "WOMAN", 21).uid
            server.store.profiles[other]!!["city"] = city
            server.moments.post(other, text)
        }
        // openSquare leaves the pager on page 1; page 0, the city page, is read without switching
        // to it.
        val city = square(openSquare(), 0)
        idleUntil { texts(city) == listOf("西湖") }
        assertEquals(listOf("西湖"), texts(city))
    }

    @Test
    fun theSubscribedPageShowsOnlyTheMomentsOfThoseOneFollows() {
        newUser()
        for ((name, text) in listOf("小翎" to "西湖", "阿星" to "故宫")) {
            val other = server.store.addUser(name, "WOMAN", 21).uid
            // Only the first of the two users is followed.
            if (name == "小翎") server.store.follow(uid, other)
            server.moments.post(other, text)
        }
        val main = openSquare()
        // The pager is switched to page 2 before its list is taken.
        main.findViewById<ViewPager>(R.id.moment_view_pager)!!.currentItem = 2
        val subscribed = square(main, 2)
        idleUntil { texts(subscribed) == listOf("西湖") }
        assertEquals(listOf("西湖"), texts(subscribed))
    }
}
