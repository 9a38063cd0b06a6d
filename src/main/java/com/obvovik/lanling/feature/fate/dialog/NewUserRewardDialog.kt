/*
 * Shows a new-user reward dialog with three fixed tasks, rendering each task's icon and label from
 * taskList and choosing a single action for the bottom button. taskList must be assigned before
 * the view is created, because onViewCreated calls initView straight away; initView can run again
 * later through updateTaskViews. Clicking the button either opens the chosen link or sends a
 * receive request for the chosen task type. onViewCreated also binds an event handler for this
 * dialog on AppEventBus.
 */
package com.obvovik.lanling.feature.fate.dialog

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import base.toast.ToastManager
import app.core.main.databinding.DialogNewUserRewardBinding
import app.dialog.reward.NewUserRewardCloseListener
import app.dialog.reward.NewUserRewardEventHandler
import app.font.ApiUrls
import app.link.GiftBannerLinkHelper
import app.base.dialog.BaseDialogFragment2
import com.tangyu.yutian.R
import com.uc.webview.export.internal.utility.a_2
import com.obvovik.base.event.AppEventBus
import com.obvovik.base.net.request.JsonEventRequest
import com.obvovik.lanling.event.user.NewUserRewardTaskList
import com.obvovik.lanling.event.user.ReceiveNewUserReward

//新人奖励
@Suppress("PrivatePropertyName", "ObjectPropertyName", "MemberVisibilityCanBePrivate", "unused")
class NewUserRewardDialog : BaseDialogFragment2() {
    private lateinit var viewBinding: DialogNewUserRewardBinding
    /**
     * Must be assigned before the view is created; initView reads exactly three entries in order:
     * registration, real-person verification, reply to messages.
     */
    lateinit var taskList: List<NewUserRewardTaskList>
    @SuppressLint("UseRequireInsteadOfGet")
    fun initView() {
        var taskType: String
        var jumpUrl: String
        // Any size other than three, empty included, shows a toast with the size and returns,
        // leaving the task views untouched.
        if (taskList.isEmpty() || taskList.size != 3) {
            ToastManager.getInstance().show("数据出错:taskListSize:" + taskList.size, true)
            j()

            return
        } else {
            taskType = ""
            jumpUrl = ""
        }
        // 第一个任务,注册成功领奖励
        val firstTask = taskList[0]
        // 第二个任务,前往真人认证
        val secondTask = taskList[1]
        // 第三个任务,回复消息
        val thirdTask = taskList[2]
        // 新人注册任务的icon可领取情况
        setTaskIcon(viewBinding.ivOneTask, firstTask.hadReceive)
        // 新人注册任务的文字显示已完成或者其他文字描述
        setTaskText(viewBinding.tvOneTask, firstTask.hadReceive, "注册成功")
        // 2完成情况
        setTaskIcon(viewBinding.ivTwoTask, secondTask.hadReceive)
        setTaskText(viewBinding.tvTwoTask, secondTask.hadReceive, "真人认证")
        //3完成情况
        setTaskIcon(viewBinding.ivThreeTask, thirdTask.hadReceive)
        setTaskText(viewBinding.tvThreeTask, thirdTask.hadReceive, "回复消息")
        val confirmTv = viewBinding.btnReceiveAward
        // The chain picks the first pending step in task order. Once the first four tests fail,
        // the last two branches cover both states of the third task, so exactly one of taskType or
        // jumpUrl is assigned. For example, if task one is finished and received and task two is
        // unfinished, the button reads 前往真人认证 and jumpUrl is task two's forwardUrl.
        if (firstTask.hadFinish && !firstTask.hadReceive) {
            // 可领取第一个任务奖励
            confirmTv.text = "领取奖励"


            taskType = firstTask.taskType

        } else if (!secondTask.hadFinish) {
            //第二个任务未完成
            confirmTv.text = "前往真人认证"

            jumpUrl = secondTask.forwardUrl

        }else if (secondTask.hadFinish && !secondTask.hadReceive) {
            //可领取第二个任务奖励
            confirmTv.text = "领取奖励"


            taskType = secondTask.taskType

        }else if (!thirdTask.hadFinish) {
            confirmTv.text = "前往回复消息"


            jumpUrl = thirdTask.forwardUrl

        } else if (thirdTask.hadFinish && !thirdTask.hadReceive) {
            // 可领取第三个任务奖励
            confirmTv.setText("领取奖励");


            taskType = thirdTask.taskType

        } else if (thirdTask.hadFinish && thirdTask.hadReceive) {
            //都完成前往邀请好友
            confirmTv.setText("领取奖励");
            jumpUrl = "app://router.nuan.chat/invite/invitePage";
        }


        // The click lambda captures the local jumpUrl and taskType, so it acts on the values from
        // this initView run. A non-empty jumpUrl wins; otherwise the reward request is sent.
        a_2.a(confirmTv) {
            if (!TextUtils.isEmpty(jumpUrl)) {
                // Without an attached context, a link click does nothing.
                if (context == null) {
                    return@a
                }
                GiftBannerLinkHelper.openUrl(
                    context!!,
                    jumpUrl
                )
                j()
            } else {
                requestReceive(taskType)
            }
        }

    }

    private fun requestReceive(taskType: String) {
        // The request carries requestTag, which every request from this dialog instance shares,
        // and expects a ReceiveNewUserReward response.
        val request = JsonEventRequest(requestTag, ReceiveNewUserReward::class.java)
        val requestData = request.requestData
        requestData.addQueryData("taskType", taskType)
        request.setPostEventWhenFail(true)
        requestData.setRequestUrl(ApiUrls.RECEIVE_NEW_USER_REWARD)
        request.enqueue()

    }

    // 设置icon的显示
    private fun setTaskIcon(iv: ImageView, hadReceive: Boolean) {
        // A task whose reward is already received shows the unavailable icon; every other task
        // shows the enable icon.
        val resId = if (hadReceive) R.drawable.ic_new_user_reward_unavailable else R.drawable.ic_new_user_reward_enable
        iv.setImageResource(resId)
    }

    /**
     * Callers pass the task's hadReceive as hadFinish, so 已完成 in the faded color appears only
     * after the reward is received.
     */
    private fun setTaskText(textView: TextView, hadFinish: Boolean, text: String) {
        // 文字颜色
        val enableColor = "#ffdd4438"
        // Same RGB as enableColor with a lower alpha, so finished labels are drawn faded.
        val textColor = "#59dd4438"
        val color: Int
        if (hadFinish) {
            textView.text = "已完成"
            color = Color.parseColor(textColor)
        } else {
            textView.text = text

            color = Color.parseColor(enableColor)
        }
        textView.setTextColor(color)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run here, before the dialog is built, for the no-title, full-screen
        // transparent style to apply.
        setStyle(STYLE_NO_TITLE, R.style.DialogFullScreenTransparentStyle)
        dialog?.setCanceledOnTouchOutside(true)

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // viewBinding is assigned here and must exist before initView reads it in onViewCreated.
        viewBinding = DialogNewUserRewardBinding.inflate(layoutInflater, container, false)
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        viewBinding.close.setOnClickListener(NewUserRewardCloseListener(this))

        AppEventBus.bindContainerAndHandler(this, NewUserRewardEventHandler(this))
    }

    /**
     * One tag object per dialog instance, created when the dialog is constructed.
     */
    val requestTag = Any()

    // The event handler calls this after it has set a refreshed taskList.
    fun updateTaskViews() = initView()


}
