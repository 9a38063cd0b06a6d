/*
 * Builds and fills a ranked family row. createView inflates a layout once, stores its child views
 * and attaches shared listeners. showData then binds a FamilyItem, adding a 1-based rank number
 * with its own color for the top three places and hiding the visit button for families already
 * joined. Tags come from the member count and prestige rather than from the item's tag list. A row
 * click opens the family profile from the current top activity, and a visit-button click posts a
 * FamilyVisitClickEvent.
 */
package app.family.list

import app.track.track
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import e1.a.a.k.d.i as BaseItemViewHolder
import com.facebook.drawee.view.SimpleDraweeView
import com.tangyu.yutian.R
import com.uc.webview.export.internal.utility.a_2
import com.obvovik.lanling.R.id
import com.obvovik.lanling.event.family.FamilyVisitClickEvent
import com.obvovik.lanling.feature.view.FamilyDecorationLayout
import com.obvovik.lanling.router.Router
import com.airbnb.lottie.LottieAnimationView
import app.family.item.FamilyItem
import app.image.AvatarBinder
import app.image.ImageLoadParam
import com.obvovik.base.app.App

class RankedFamilyViewHolder : BaseItemViewHolder() {
    private lateinit var avatarView: SimpleDraweeView
    private lateinit var decorationLayout: FamilyDecorationLayout
    private lateinit var positionView: TextView
    private lateinit var nameView: TextView
    private lateinit var visitButton: TextView
    private lateinit var levelIconView: SimpleDraweeView
    private lateinit var voiceStatusLayout: ViewGroup
    private lateinit var voiceStatusLottie: LottieAnimationView
    private lateinit var tagsLayout: LinearLayout
    /**
     * These are the same listener objects for every ranked holder, so item data must come from the
     * clicked view at click time.
     */
    private val itemClickListener = RankedFamilyClickListener.itemClick
    private val visitClickListener = RankedFamilyClickListener.visitClick

    override fun createView(layoutInflater: LayoutInflater, parent: ViewGroup): View {
        // This layout differs from the plain row by also holding the position view that shows the
        // rank.
        val view = layoutInflater.inflate(R.layout.family_with_index_item, parent, false)
        avatarView = view.findViewById(id.family_avatar)
        decorationLayout = view.findViewById(id.family_avatar_decoration)
        positionView = view.findViewById(id.position)
        nameView = view.findViewById(id.family_name)
        visitButton = view.findViewById(id.family_visit_button)
        levelIconView = view.findViewById(id.family_icon)
        voiceStatusLayout = view.findViewById(id.voice_status_layout)
        voiceStatusLottie = view.findViewById(id.voice_status_lottie)
        tagsLayout = view.findViewById(id.llTags)
        visitButton.setOnClickListener(visitClickListener)
        a_2.a(view, itemClickListener)
        return view
    }

    override fun showData(position: Int, data: Any) {
        // Smart cast: any other data type throws ClassCastException before any view changes.
        data as FamilyItem
        AvatarBinder.bindAvatar(avatarView, data.icon)
        // A null or empty dress-up hides the decoration. Otherwise it is shown and given the
        // value, so a reused row never keeps an earlier item's decoration.
        if (TextUtils.isEmpty(data.family.familyDressUp)) {
            decorationLayout.visibility = View.GONE
        } else {
            decorationLayout.visibility = View.VISIBLE
            decorationLayout.setFamilyDressUp(data.family.familyDressUp)
        }
        AvatarBinder.bindAvatar(levelIconView, ImageLoadParam.ImageRequestBuilder().apply {
            url = data.family.familyInfo.levelIcon
            width = 20
            height = 20
        }.build())
        // The rank is 1-based: position 0 shows "1" and position 9 shows "10".
        positionView.text = "${position + 1}"

        // The when is an expression whose color result is passed to setTextColor through let.
        // Positions 0, 1 and 2 each get their own color, and every later position shares one. For
        // example, position 5 shows "6" in main_family_position_other.
        when (position) {
            0 -> a_2.e(R.color.main_family_position_1)
            1 -> a_2.e(R.color.main_family_position_2)
            2 -> a_2.e(R.color.main_family_position_3)
            else -> a_2.e(R.color.main_family_position_other)
        }.let { positionView.setTextColor(it) }

        // Cancelling when the flag is false stops an animation left running by an earlier bind.
        voiceStatusLayout.visibility = if (data.family.voiceStatus) View.VISIBLE else View.GONE
        if (data.family.voiceStatus) {
            voiceStatusLottie.playAnimation()
        } else {
            voiceStatusLottie.cancelAnimation()
        }
        nameView.text = data.family.name
        // A joined family gets no visit button. GONE also removes the space the button takes.
        visitButton.visibility = if (data.joined) View.GONE else View.VISIBLE
        a_2.a(visitButton, data)
        a_2.a(mCurrentView, data)
        // There are exactly two tags. The first is the member count with 人 appended, so memberNum
        // 35 gives "35人". The second is currentPrestigeWan as given.
        val familyTags = listOf("${data.family.memberNum}人", data.family.familyInfo.currentPrestigeWan)
        // Tags are appended below, so clearing first stops a repeat bind from stacking old tags.
        tagsLayout.removeAllViews()
        familyTags.forEach { tagName ->
            val tagView = TextView(mCurrentView.context)
            tagView.text = tagName
            tagView.textSize = 12f
            tagView.setTextColor(a_2.e(R.color.colorOnPrimary))
            tagView.setBackgroundResource(R.drawable.shape_family_tags)
            tagView.setPadding(a_2.f(4F).toInt(), 0, a_2.f(4F).toInt(), 0)
            // -2 is WRAP_CONTENT in both directions.
            val lp = LinearLayout.LayoutParams(-2, -2)
            lp.leftMargin = a_2.f(2F).toInt()
            tagsLayout.addView(tagView, lp)
        }
    }

    // kind 0 handles a click on the whole item, kind 1 a click on the visit button
    private class RankedFamilyClickListener(private val kind: Int) : View.OnClickListener {
        companion object {
            val itemClick = RankedFamilyClickListener(0)
            val visitClick = RankedFamilyClickListener(1)
        }

        override fun onClick(v: View) {
            when (kind) {
                // The row click navigates instead of posting an event.
                0 -> {
                    v.track()
                    val data = a_2.a(v) as FamilyItem?
                    if (data != null) {
                        // When topActivity is null, the click is still tracked but nothing opens.
                        val activity = App.getInstance().topActivity()
                        activity?.let {
                            // The profile is opened by chatId, not id, with the source string
                            // "family_hall".
                            Router.getInstance().openFamilyProfile(activity, data.family.chatId, "family_hall")
                        }
                    }
                }
                // The visit-button click posts the family id and does nothing if the cast result
                // is null.
                1 -> {
                    v.track()
                    val data = a_2.a(v) as FamilyItem?
                    data?.let {
                        FamilyVisitClickEvent(familyId = data.family.id).post()
                    }
                }
            }

        }
    }
}
