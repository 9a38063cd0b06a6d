/*
 * Builds and fills one row of a family list. createView inflates family_item, stores its child
 * views in lateinit fields and attaches the two shared click listeners. showData then writes one
 * FamilyItem into those stored views each time it is called, so createView must run first. The
 * listeners are companion singletons used by every holder, so they hold no item of their own. On a
 * click they cast a_2.a of the clicked view to FamilyItem? and post a FamilyVisitClickEvent with
 * its family id.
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
import com.airbnb.lottie.LottieAnimationView
import app.family.item.FamilyItem
import app.image.AvatarBinder
import app.image.ImageLoadParam

class FamilyViewHolder : BaseItemViewHolder() {
    private lateinit var avatarView: SimpleDraweeView
    private lateinit var decorationLayout: FamilyDecorationLayout
    private lateinit var nameView: TextView
    private lateinit var visitButton: TextView
    private lateinit var levelIconView: SimpleDraweeView
    private lateinit var voiceStatusLayout: ViewGroup
    private lateinit var voiceStatusLottie: LottieAnimationView
    private lateinit var tagsLayout: LinearLayout
    /**
     * These are the same two listener objects for every holder of this type, not one pair per row.
     */
    private val itemClickListener = FamilyClickListener.itemClick
    private val visitClickListener = FamilyClickListener.visitClick

    override fun createView(layoutInflater: LayoutInflater, parent: ViewGroup): View {
        // With attachToRoot false, inflate returns the row itself rather than parent, and parent
        // is used only for layout params.
        val view = layoutInflater.inflate(R.layout.family_item, parent, false)
        avatarView = view.findViewById(id.family_avatar)
        decorationLayout = view.findViewById(id.family_avatar_decoration)
        nameView = view.findViewById(id.family_name)
        visitButton = view.findViewById(id.family_visit_button)
        levelIconView = view.findViewById(id.family_icon)
        voiceStatusLayout = view.findViewById(id.voice_status_layout)
        voiceStatusLottie = view.findViewById(id.voice_status_lottie)
        tagsLayout = view.findViewById(id.llTags)
        a_2.a(visitButton, visitClickListener)
        a_2.a(view, itemClickListener)
        return view
    }

    override fun showData(position: Int, data: Any) {
        // Smart cast: a data of any other type throws ClassCastException here, before any view is
        // touched.
        data as FamilyItem
        AvatarBinder.bindAvatar(avatarView, data.icon)
        // A null or empty dress-up hides the decoration. Setting visibility in both branches stops
        // a row bound earlier to a decorated item from keeping its decoration.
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
        // Visibility and animation follow the same flag. Cancelling in the false case stops an
        // animation started by an earlier bind of this view.
        voiceStatusLayout.visibility = if (data.family.voiceStatus) View.VISIBLE else View.GONE
        if (data.family.voiceStatus) {
            voiceStatusLottie.playAnimation()
        } else {
            voiceStatusLottie.cancelAnimation()
        }
        // Tags are appended below, so clearing first keeps a repeat bind from stacking the
        // previous item's tags. An empty data.tags leaves the layout empty.
        tagsLayout.removeAllViews()
        data.tags.forEach {
            val tagView = TextView(mCurrentView.context)
            tagView.text = it.value
            tagView.textSize = 12f
            tagView.setTextColor(a_2.e(R.color.colorOnPrimary))
            tagView.setBackgroundResource(R.drawable.shape_family_tags)
            tagView.setPadding(a_2.f(4f).toInt(), 0, a_2.f(4f).toInt(), 0)
            // -2 is WRAP_CONTENT for width and height. The left margin spaces each tag from the
            // one before it.
            val layoutParams = LinearLayout.LayoutParams(-2, -2)
            layoutParams.leftMargin = a_2.f(2f).toInt()
            tagsLayout.addView(tagView, layoutParams)
        }
        nameView.text = data.family.name
        a_2.a(visitButton, data)
        a_2.a(mCurrentView, data)
    }

    // kind 0 handles a click on the whole item, kind 1 a click on the visit button
    private class FamilyClickListener(private val kind: Int) : View.OnClickListener {
        companion object {
            val itemClick = FamilyClickListener(0)
            val visitClick = FamilyClickListener(1)
        }

        override fun onClick(v: View) {
            // Both kinds track the view and post the same event. Nothing is posted when the cast
            // result is null, and any other kind value does nothing.
            when (kind) {
                0 -> {
                    v.track()
                    val data = a_2.a(v) as FamilyItem?
                    data?.let {
                        FamilyVisitClickEvent(familyId = data.family.id).post()
                    }
                }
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
