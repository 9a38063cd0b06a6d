/*
 * Binds one intimacy level rule row: a title, two descriptions that can be expanded, a status icon
 * and a background image, with colors chosen by comparing the row's level with currentLevel.
 * createView fills the lateinit fields, so it must run before showData or any click. A tap toggles
 * the descriptions without touching autoExpand, so the next showData resets them from that flag.
 */
package chat.intimacy

import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.util.AppDialogHelper
import com.qmuiteam.qmui.layout.QMUIFrameLayout
import com.tangyu.yutian.R
import com.uc.webview.export.internal.utility.a_2
import com.obvovik.lanling.feature.chat.model.intimacy.IntimacyRules
import app.track.ClickTracker
import e1.a.a.k.d.i as BaseItemViewHolder
import com.obvovik.lanling.R as LanlingR

class IntimacyRulesHolder : BaseItemViewHolder() {

    lateinit var iconStatus: ImageView
    lateinit var container: FrameLayout
    lateinit var rootView: View
    lateinit var bgImage: ImageView
    lateinit var panel: LinearLayout
    lateinit var titleView: TextView
    lateinit var desc1View: TextView
    lateinit var desc2View: TextView

    override fun createView(layoutInflater: LayoutInflater, parent: ViewGroup): View {
        rootView = layoutInflater.inflate(R.layout.item_intimacy_rules, parent, false)
        iconStatus = rootView.findViewById(LanlingR.id.icon_status)
        container = rootView.findViewById<QMUIFrameLayout>(LanlingR.id.container)
        bgImage = rootView.findViewById(LanlingR.id.bg)
        panel = rootView.findViewById(LanlingR.id.panel)

        titleView = rootView.findViewById(LanlingR.id.title)
        desc1View = rootView.findViewById(LanlingR.id.desc1)
        desc2View = rootView.findViewById(LanlingR.id.desc2)

        a_2.a(rootView, rulesClickListener)
        return rootView
    }

    val rulesClickListener : View.OnClickListener = object : View.OnClickListener {
        override fun onClick(view: View?) {
            ClickTracker.track(view)
            val rules : IntimacyRules = a_2.a(view) as IntimacyRules? ?: return
            // A visible description hides; a hidden one opens only if its text is non-blank, so
            // with a blank privilegeDesc desc2View stays hidden on every tap.
            desc1View.visibility = if (desc1View.visibility == View.GONE && !rules.titleDesc.toString().isBlank()) {
                View.VISIBLE
            } else {
                View.GONE
            }
            desc2View.visibility = if (desc2View.visibility == View.GONE && !rules.privilegeDesc.toString().isBlank()) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }

    }

    fun setTextColors(color : Int){
        titleView.setTextColor(color)
        desc1View.setTextColor(color)
        desc2View.setTextColor(color)
    }

    override fun showData(position: Int, itemData: Any?) {
        val rules : IntimacyRules = itemData as IntimacyRules
        // The flag is written into the model item, so these positions stay forced open on that
        // IntimacyRules object after this bind.
        if (position == 5 || position == 7 || position == 9 || position == 11) rules.autoExpand = true
        if (position == 0) {
            titleView.text = "Lv.0 亲密度大于0"
        } else {
            // For example level 3 with intimacy 120 and needIncimacy 200 gives "Lv.3 亲密度达到
            // 120/200".
            titleView.text = "Lv.${rules.level} 亲密度达到 ${rules.intimacy}/${rules.needIncimacy}"
        }
        desc1View.text = rules.titleDesc
        if (!TextUtils.isEmpty(rules.privilegeDesc)) {
            AppDialogHelper.setStyledText(desc2View, rules.privilegeDesc, 0)
        }

        desc1View.visibility = if (rules.autoExpand) View.VISIBLE else View.GONE
        // desc1View follows autoExpand alone, while desc2View also needs a non-blank
        // privilegeDesc.
        desc2View.visibility = if (rules.autoExpand && !rules.privilegeDesc.toString().isBlank()) View.VISIBLE else View.GONE
        // With currentLevel 2: level 2 gets the current background and icon, level 3 the next
        // ones, level 1 the lock background with the pass icon and faded text, and level 5 the
        // lock background and lock icon.
        if (rules.level == rules.currentLevel) {
            bgImage.setImageResource(R.drawable.bg_rule_expand_current)
            iconStatus.setImageResource(R.drawable.icon_rule_current)
            setTextColors(Color.parseColor("#DA3A66"))
        } else if (rules.level == rules.currentLevel + 1) {
            bgImage.setImageResource(R.drawable.bg_rule_expand_next)
            iconStatus.setImageResource(R.drawable.icon_rule_next)
            setTextColors(Color.parseColor("#DA3A66"))
        } else {
            bgImage.setImageResource(R.drawable.bg_rule_expand_locl)
            if (rules.currentLevel == rules.level) {
                iconStatus.setImageResource(R.drawable.icon_rule_current)
                setTextColors(Color.parseColor("#DA3A66"))
            } else if (rules.currentLevel + 1 == rules.level) {
                iconStatus.setImageResource(R.drawable.icon_rule_next)
                setTextColors(Color.parseColor("#DA3A66"))
            } else if (rules.currentLevel > rules.level) {
                iconStatus.setImageResource(R.drawable.icon_rule_pass)
                // The same color at alpha 0x40, about a quarter opacity, marks passed levels.
                setTextColors(Color.parseColor("#40DA3A66"))
            } else {
                iconStatus.setImageResource(R.drawable.icon_rule_lock)
                setTextColors(Color.parseColor("#DA3A66"))
            }
        }
        a_2.a(rootView, rules)
        // Queued with post rather than run inline, since the scale divides by container.width,
        // which can still be 0 before layout.
        bgImage.post(ImageScaleTask(this, bgImage))


    }
}
