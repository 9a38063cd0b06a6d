/*
 * A bottom-sheet dialog for the family chest coin lottery that loads chest state for one family,
 * shows a rotating ticker of collection records and routes the collect button to a lottery
 * request, joining the family, inviting friends or checking in. onViewReady reads "family_id" from
 * the arguments, binds a ChestEventHandler for this dialog to the event bus and enqueues the
 * chest-open request. The rule and collect buttons act only once chestOpenEvent has been set, and
 * while it is null they do nothing. The ticker's interval subscription and its animator are shared
 * fields that onDismiss disposes and cancels.
 */
package com.obvovik.lanling.feature.family.chest

import android.app.Activity
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.core.main.feature.family.chest.ChestEventHandler
import app.font.ApiUrls
import app.base.dialog.BaseDialogFragment
import com.github.florent37.viewanimator.ViewAnimator
import com.tangyu.yutian.databinding.ChestLotteryCoinBottomDialogBinding
import com.uc.webview.export.internal.utility.a_2
import com.obvovik.base.event.AppEventBus
import com.obvovik.base.net.request.JsonEventRequest
import com.obvovik.lanling.event.family.FamilyChestLotteryEvent
import com.obvovik.lanling.event.family.FamilyChestOpenEvent
import com.obvovik.lanling.feature.family.data.FamilyChestData
import com.obvovik.lanling.feature.family.data.FamilyData
import com.obvovik.lanling.feature.family.fragment.setting.FamilyRole
import com.obvovik.lanling.router.Router
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

class ChestLotteryCoinBottomDialog : BaseDialogFragment() {
    /**
     * Inflated lazily from the fragment's layoutInflater on first access, and onCreateView returns
     * its root, so the same binding instance backs every view reference in this class.
     */
    val viewBinding: ChestLotteryCoinBottomDialogBinding by lazy {
        ChestLotteryCoinBottomDialogBinding.inflate(layoutInflater)
    }
    /**
     * Public and nullable, and it is never assigned in this class. Every branch of the collect
     * button reads its flags, and the rule button reads its boxRuleUrl from it.
     */
    var chestOpenEvent: FamilyChestOpenEvent? = null

    //当前家族id
    private var familyId: String? = null
    private var viewAnimator: ViewAnimator? = null
    /**
     * Holds the single active ticker subscription, so a new call to startCollectTimer disposes the
     * previous one instead of running two tickers.
     */
    private var disposable: Disposable? = null
    /**
     * One shared tag object passed to every request, join and check-in call from this dialog, so
     * they all carry the same identity.
     */
    private val requestTag = Any()

    // Slides the current record out upwards and the record at the given index in from below
    private fun showRecordAnimation(countdownRequest: List<String>, length: Int) {
        viewAnimator = ViewAnimator.animate(viewBinding.tvCollectionRecord)
            .translationY(0f, a_2.f(-24))
            .duration(300)
            .accelerate()
            .thenAnimate(viewBinding.tvCollectionRecord)
            .translationY(a_2.f(24), 0f)
            .duration(300)
            .decelerate()
            .onStart { viewBinding.tvCollectionRecord.text = countdownRequest[length] }
            .start()
    }

    // Rotates through the collection records every three seconds, or shows the default hint when there are none
    fun startCollectTimer(countdownRequest: List<String>) {
        // An empty list stops any running ticker and animation before showing the fixed hint;
        // without this, index % size below would divide by zero.
        if (countdownRequest.isEmpty()) {
            disposable?.dispose()
            disposable = null
            viewAnimator?.cancel()
            viewAnimator = null
            viewBinding.tvCollectionRecord.text = "消耗金币越多，能抢到的金币越多"
            return
        }

        // Captured by the subscriber lambda and advanced once per tick.
        var index = 0
        disposable?.dispose()
        // An initial delay of 0 shows the first record immediately, then a new one every 3
        // seconds. The 600 ms of combined animation stays within each period.
        disposable = Observable.interval(0L, 3L, TimeUnit.SECONDS)
            .compose { upstream -> a_2.a(upstream) }
            .subscribe {
                // The modulo wraps the index, so with three records the ticks show entries 0, 1,
                // 2, 0, 1 and so on.
                showRecordAnimation(countdownRequest, index % countdownRequest.size)
                index++
            }
    }

    /**
     * Concatenates the two strings and colours only the st2 part. For example, st1 "Got " and st2
     * "50" give a span from 4 to 6, so only "50" is red.
     */
    fun highlight(st1: String, st2: String): SpannableString {
        val highlight = st1 + st2
        val spannableString = SpannableString(highlight)
        val colorSpan: ForegroundColorSpan = ForegroundColorSpan(Color.parseColor("#FF5050"))
        // SPAN_EXCLUSIVE_INCLUSIVE means any text later appended at the end would also take the
        // colour, while text inserted before st2 would not.
        spannableString.setSpan(colorSpan, st1.length, spannableString.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        return spannableString
    }

    private fun sendFamilyChestOpenEvent(familyId: String) {
        val request = JsonEventRequest(requestTag, FamilyChestOpenEvent::class.java)
        val requestData = request.requestData
        // Unlike the lottery request, this one posts its event even when the call fails, so the
        // handler side is notified on failure as well as success.
        request.setPostEventWhenFail(true)
        requestData.setRequestUrl(ApiUrls.FAMILY_CHEST_OPEN)
        requestData.addQueryData("familyId", familyId)
        request.enqueue()
    }

    private fun sendFamilyChestLotteryEvent(familyId: String) {
        val request = JsonEventRequest(requestTag, FamilyChestLotteryEvent::class.java)
        val requestData = request.requestData
        requestData.setRequestUrl(ApiUrls.FAMILY_CHEST_LOTTERY)
        requestData.addQueryData("familyId", familyId)
        request.enqueue()
    }

    override fun onViewReady(view: View, savedInstanceState: Bundle?) {

        // Opens the rule dialog with boxRuleUrl as "url", but only when a fragment manager,
        // chestOpenEvent and a non-null URL are all present.
        a_2.a(viewBinding.btnFamilyChestRule) {
            a_2.a(a_2.h("family_box_help"))
            fragmentManager?.let { fm ->
                chestOpenEvent?.let {

                    it.boxRuleUrl?.let { boxRuleUrl ->
                        val bundle = Bundle()
                        val newFragment = FamilyChestRuleDialog()
                        bundle.putString("url", boxRuleUrl)
                        newFragment.arguments = bundle
                        newFragment.show(fm, FamilyChestRuleDialog::class.java.simpleName)
                    }
                }
            }

        }
        // Passes the current familyId to UpgradeChestRuleDialog under the same "family_id" key
        // this dialog reads; it is skipped while familyId is null.
        a_2.a(viewBinding.upgradeChestRule) {
            a_2.a(a_2.h("family_box_lvup"))
            fragmentManager?.let { fm ->
                familyId?.let {
                    val bundle = Bundle()
                    val newFragment = UpgradeChestRuleDialog()
                    bundle.putString("family_id", it)
                    newFragment.arguments = bundle
                    newFragment.show(fm, UpgradeChestRuleDialog::class.java.simpleName)
                }

            }

        }
        a_2.a(viewBinding.tvCollectGoldCoin) {
               chestOpenEvent?.let {
                familyId?.let {
                    // Level 0 and other levels use different rules. All checks use == true or ==
                    // false, so a null flag never matches and that branch is skipped.
                    if(chestOpenEvent?.levelInfo?.level==0){
                        // Example: openStatus true, memberStatus true, yesterdaySign true and
                        // receiveStatus false send the lottery request; if any of these fails, the
                        // join and invite checks are tried next.
                        if(chestOpenEvent?.levelInfo?.openStatus==true&&chestOpenEvent?.memberStatus==true
                            &&chestOpenEvent?.yesterdaySign==true&&chestOpenEvent?.receiveStatus==false){
                            sendFamilyChestLotteryEvent(it)
                        }else if(chestOpenEvent?.joinStatus==false){
                            a_2.a("family_box_btn", mapOf("state" to "enter"))
                            FamilyData.joinFamily(requestTag, it, FamilyRole.MEMBER, "default")
                            // Opening the family is posted on the button's queue 200 ms later, not
                            // run inline after joinFamily.
                            viewBinding.tvCollectGoldCoin.postDelayed({ Router.getInstance().openFamily(it) }, 200)

                        }else if(chestOpenEvent?.memberStatus==true){
                            a_2.a("family_box_btn", mapOf("state" to "Invite"))
                            val router = Router.getInstance()
                            router.openFriendList(context as Activity, true, it)

                        }
                    }else{
                        if(chestOpenEvent?.memberStatus==true){
                            if(chestOpenEvent?.yesterdaySign==true&&chestOpenEvent?.receiveStatus==false){
                                sendFamilyChestLotteryEvent(it)
                            }else if(chestOpenEvent?.todaySign==false){
                                a_2.a("family_box_btn", mapOf("state" to "Sign_in"))
                                FamilyChestData.checkIn(requestTag, it)
                            }
                        }else{
                            a_2.a("family_box_btn", mapOf("state" to "enter"))
                            FamilyData.joinFamily(requestTag, it, FamilyRole.MEMBER, "default")
                            viewBinding.tvCollectGoldCoin.postDelayed({ Router.getInstance().openFamily(it) }, 200)
                        }
                    }

                }

            }

        }
        familyId = arguments?.getString("family_id")
        // The handler is bound before the open request is enqueued, so the response event has a
        // receiver when it arrives.
        AppEventBus.bindContainerAndHandler(this, ChestEventHandler(this))
        familyId = arguments?.getString("family_id")
        familyId?.let {
            sendFamilyChestOpenEvent(it)
        }

    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        (view?.parent as View).setBackgroundColor(Color.TRANSPARENT)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = viewBinding.root

    /**
     * Disposing and cancelling here stops the three-second ticker from updating views after the
     * dialog has closed.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        disposable?.dispose()
        disposable = null

        viewAnimator?.cancel()
        viewAnimator = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
