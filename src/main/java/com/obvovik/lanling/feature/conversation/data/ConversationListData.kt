package com.obvovik.lanling.feature.conversation.data

import android.app.AppOpsManager
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Process
import androidx.core.app.NotificationManagerCompat
import app.base.request.EventRequestBuilder
import app.im.conversation.ConversationManager
import app.main.toList
import app.font.ApiUrls
import app.core.main.feature.conversation.filter.ConversationFilter
import conversation.item.ConversationItem
import conversation.item.ConversationUserItem
import conversation.item.DividerItem
import conversation.item.FamilyConversationItem
import core.app.main.feature.conversation.item.FamilyEntryItem
import conversation.item.PlaceholderItem
import app.core.main.feature.stats.report.StatsReporter
import app.permission.check.BackgroundPermission
import com.uc.webview.export.internal.utility.a_2
import com.obvovik.lanling.event.conversation.ConversationListUpdateEvent
import core.task.TaskExecutor
import `in`.srain.cube.request.FailData
import `in`.srain.cube.request.JsonData
import `in`.srain.cube.request.RequestDefaultHandler
import java.util.Collections
import java.util.Locale
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.jvm.internal.Ref

/**
 * 会话列表数据管理
 * data manager of conversation list.
 */
class ConversationListData private constructor() {

    var unreadCount: Int = 0

    val mList: MutableList<ConversationItem> = Collections.synchronizedList(mutableListOf<ConversationItem>())
    val items: MutableList<ConversationItem> get() = mList
    private val serverItems = CopyOnWriteArrayList<ConversationItem>()

    /**
     * 在列表顶部注入权限提示行
     */
    private fun addPermissionWarning(listInput: MutableList<ConversationItem>) {
        fun isPermissionGranted(): Boolean {
            var returnValue = true

            when {
                // The manufacturer name is compared in lower case, and only the first matching
                // branch runs.
                Build.MANUFACTURER.lowercase(Locale.getDefault()).contains("vivo") -> {
                    var cursor: Cursor? = null
                    val uri = Uri.parse("content://com.vivo.permissionmanager.provider.permission/start_bg_activity")
                    val selection = "pkgname = ?"
                    val selectionArgs = arrayOf(a_2.c().packageName)
                    try {
                        cursor = a_2.c().contentResolver.query(uri, null, selection, selectionArgs, null)
                        if (cursor?.moveToFirst() == true) {
                            // A matching row counts as granted only when currentstate is 0. No
                            // row, or any error, means not granted.
                            returnValue = cursor.getInt(cursor.getColumnIndex("currentstate")) == 0
                            cursor.close()
                        } else {
                            cursor?.close()
                            returnValue = false
                        }
                    } catch (e: Throwable) {
                        e.printStackTrace()
                        returnValue = false
                    }
                }
                Build.MANUFACTURER.lowercase(Locale.getDefault()).contains("xiaomi") -> {
                    val ops = a_2.c().getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
                    val OP_POST_NOTIFICATION = 10021
                    try {
                        // The method is looked up by reflection. If it is missing or the call
                        // fails, the check reports not granted.
                        val m = ops.javaClass.getMethod("checkOpNoThrow", Int::class.javaPrimitiveType, Integer.TYPE, String::class.java)
                        val result = m.invoke(ops, OP_POST_NOTIFICATION, Process.myUid(), a_2.c().packageName)
                        returnValue = result as Int == 0
                    } catch (e: Exception) {
                        e.printStackTrace()
                        returnValue = false
                    }
                }
                Build.MANUFACTURER.lowercase(Locale.getDefault()).contains("oppo") -> {
                    returnValue = BackgroundPermission.isGranted(a_2.c())
                }
                Build.MANUFACTURER.lowercase(Locale.getDefault()).contains("huawei") -> {
                    returnValue = BackgroundPermission.isGranted(a_2.c())
                }
                else -> {
                    returnValue = BackgroundPermission.isGranted(a_2.c())
                }
            }
            return returnValue
        }

        val list = listInput
        val isNoticeShow = isPermissionGranted()

        // 只有权限未被授予并且用户没有对一条 tips 消息执行关闭操作 显示一条 tips 消息
        val needAddedConversationList: Boolean = !isNoticeShow && !groupNoticeSuppressed
        if (needAddedConversationList) {
            // Shown only when the check fails and groupNoticeSuppressed is not set.
            list.add(0, DividerItem())
        }
    }

    /**
     * 添加应该在第一页展示的视频通知行
     */
    private fun addVideoNoticeItem(listInput: MutableList<ConversationItem>) {
        val videoCallNoticeShow = a_2.a(a_2.c(), "notification_group_id_call", arrayOf("channel_id_call_video_call"))
        val systemVideoCallNoticeBanned = NotificationManagerCompat.from(a_2.c()).areNotificationsEnabled()
        // This is the stored time minus now, and a missing key defaults to now, giving 0. A time
        // stored one day ago gives -86,400,000, which is within the 15 day limit of 1,296,000,000
        // ms.
        val showVideoNoticeTimeline = a_2.a().getLong("show_video_notification", System.currentTimeMillis()) - System.currentTimeMillis()
        // 当视频通知被系统屏蔽、被用户屏蔽 且 屏蔽时间小于展示时间阈值时 则需要插入视频通知行，插入后更新展示时间
        val needAddVideoNotice: Boolean = (!systemVideoCallNoticeBanned || !videoCallNoticeShow) &&
                !videoNoticeSuppressed &&
                showVideoNoticeTimeline <= 1000 * 60 * 60 * 24 * 15L &&
                a_2.a().getLong("show_video_notification", System.currentTimeMillis()) <= System.currentTimeMillis()
        if (needAddVideoNotice) {
            // 更新最近一次插入时间
            a_2.a().edit().putLong("show_video_notification", System.currentTimeMillis()).apply()
            // 插入视频通知行
            listInput.add(0, PlaceholderItem())
        }
    }

    /**
     * This locks the instance, so overlapping responses replace serverItems one at a time.
     */
    @Synchronized
    private fun setServerItems(json: JsonData) {
        val channelList = json.optJson("list")
        val entityList = a_2.b(channelList.toList(), ConversationRowMapper)

        serverItems.clear()
        serverItems.addAll(entityList)
    }

    /**
     * 更新消息数目
     */
    fun updateUnreadCount() {
        var tempUnreadAll = 0
        var tempUnreadExceptLiLao = 0
        // Iterating a synchronizedList requires holding its own lock. Holding it also stops
        // reloadList from clearing the list mid-loop.
        synchronized(mList) {
            for (item in mList) {
                val userItem = item as? ConversationUserItem
                // Items whose entity reports valid add nothing to either count.
                if (userItem?.entity?.isValid() == true) continue

                val familyItem = item as? FamilyConversationItem
                if (familyItem?.entity?.isValid() == true) continue

                // Each counted item adds its getEntityType() value.
                tempUnreadAll += item.getEntityType()
                if ((item is ConversationUserItem) &&
                        item.entity.userId != "99999") {
                    tempUnreadExceptLiLao += item.getEntityType()
                }
            }
        }

        StatsReporter.counter.setCount("main_chat", tempUnreadAll)

        unreadCount = tempUnreadExceptLiLao
    }

    /**
     * reload数据，根据ConversationManager中的数据，刷新消息流
     */
    fun reloadList() {
        val conversations = ConversationManager.getInstance().getDisplayConversationList()
        val newFcRowInsert = Ref.BooleanRef()
        newFcRowInsert.element = false
        // ConversationFilter may set newFcRowInsert while filtering. If the flag stays false, a
        // FamilyEntryItem row (the family hall entry) goes to the top.
        val list = a_2.b(conversations, ConversationFilter(newFcRowInsert))

        // 过滤时未标记则在顶部插入一行
        if (!newFcRowInsert.element) {
            list.add(0, FamilyEntryItem())
        }

        // The whole rebuild runs while holding the mList lock, so a reader that also locks mList
        // never sees the list cleared or half filled.
        synchronized(mList) {
            mList.clear()
            // Server rows come ahead of local conversations before sorting.
            mList.addAll(serverItems)
            mList.addAll(list)

            addPermissionWarning(mList)
            addVideoNoticeItem(mList)
            try {
                // Rows added at index 0 only start on top, and ConversationItem's natural order
                // decides their final place. If the sort throws, the list stays unsorted.
                mList.sort()
            } catch (exception: Exception) {
                exception.printStackTrace()
            }
        }
        // Posted after the mList lock is released.
        ConversationListUpdateEvent().post()

        // 刷新未读数
        updateUnreadCount()
    }

    fun requestMixList() = requestMixListAndLoadAllConversation()

    fun requestMixListAndLoadAllConversation() {
        val builder = EventRequestBuilder.create(JsonData::class.java)
        builder.requestData.setRequestUrl(ApiUrls.MIX_LIST)
        builder.request.setRequestHandler(object : RequestDefaultHandler<JsonData>() {
            override fun processOriginData(originData: JsonData): JsonData {
                val jsonData = originData.optJson("data")
                // Server rows are stored before the reload, so the reload that follows merges them
                // in.
                setServerItems(jsonData)

                ConversationManager.getInstance().reloadConversations()
                ConversationManager.getInstance().notifyListener()

                return jsonData
            }

            override fun onRequestFinish(data: JsonData) {}

            override fun onRequestFail(failData: FailData?) {
                super.onRequestFail(failData)
                // On failure the previous server rows are kept, and local conversations are still
                // reloaded through TaskExecutor.
                TaskExecutor.execute(ReloadConversationsTask)
            }
        })
        builder.request.enqueue()
    }

    companion object {
        /**
         * lazy synchronizes the first access, so only one instance is ever created.
         */
        @get:JvmName("lazyInstance") private val instance: ConversationListData by lazy {
            ConversationListData()
        }

        @JvmStatic
        fun getInstance(): ConversationListData {
            return instance
        }

        /**
         * 用户关闭消息cell_view后，之后不再显示
         */
        var videoNoticeSuppressed = false
        /**
         * Both flags live only in memory and reset when the process restarts.
         */
        var groupNoticeSuppressed = false
    }
}
