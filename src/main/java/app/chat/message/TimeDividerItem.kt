/*
 * Chat row (view type 10) that shows a message's time as a Chinese label, built once in init. It
 * compares displayTime with TimeData's serverDate and formats it with Joda-Time as one of: a full
 * date for an earlier year, month and day for a week or more back, time only for today, a
 * yesterday prefix, or a weekday name. Colors are the fixed admin resources chosen by chat kind,
 * with no attrs override.
 */
package app.chat.message

import d.a.d.message.AppMessage
import com.tangyu.yutian.R
import com.uc.webview.export.internal.utility.a_2
import lib.common.core.base.metrics.TimeData
import org.joda.time.DateTime
import org.joda.time.DateTimeConstants
import java.util.Locale

class TimeDividerItem(message: AppMessage) : ChatMessageItem(message) {
    val timeText: String
    val textColor: Int
    val backgroundColor: Int

    init {
        val displayTime = message.displayTime
        // Every comparison below uses TimeData's serverDate as the reference, not the device
        // clock.
        val currentTime = TimeData.getInstance().serverDate.time

        // A zero, negative or future displayTime yields an empty label.
        val timeText = if (displayTime > 0 && displayTime <= currentTime) {
            val time = DateTime(displayTime)
            val currentDateTime = DateTime(currentTime)

            // The checks run in order, so later ones only see times in the current year less than
            // seven days back. Within that range, an equal dayOfWeek means the same date, and
            // dayOfWeek % 7 + 1 matching today's means the day before. For example, Sunday (7)
            // maps to 1 when today is Monday.
            if (time.year < currentDateTime.year) {
                // 年份不一致
                // 2014年12月6日 12:34
                time.toString("yyyy年MM月dd日 HH:mm", Locale.CHINESE)
            } else if (currentDateTime.dayOfYear - 7 >= 0 && time.dayOfYear <= currentDateTime.dayOfYear - 7) {
                // > 7天
                // 12月6日 12:34
                time.toString("MM月dd日 HH:mm", Locale.CHINESE)
            } else if (time.dayOfWeek == currentDateTime.dayOfWeek) {
                // 同一天
                // 12:34
                time.toString("HH:mm", Locale.CHINESE)
            } else if (time.dayOfWeek % 7 + 1 == currentDateTime.dayOfWeek) {
                // 昨天
                // 昨天 12:34
                "昨天" + time.toString("HH:mm", Locale.CHINESE)
            } else {
                // 周一 ～ 周日
                // 周二 12:34
                val builder = StringBuilder()
                // Joda numbers days from Monday 1 to Sunday 7, so exactly one branch appends the
                // weekday name, with no space before the time.
                when (time.dayOfWeek) {
                    DateTimeConstants.MONDAY -> builder.append("周一")
                    DateTimeConstants.TUESDAY -> builder.append("周二")
                    DateTimeConstants.WEDNESDAY -> builder.append("周三")
                    DateTimeConstants.THURSDAY -> builder.append("周四")
                    DateTimeConstants.FRIDAY -> builder.append("周五")
                    DateTimeConstants.SATURDAY -> builder.append("周六")
                    DateTimeConstants.SUNDAY -> builder.append("周日")
                }
                builder.append(time.toString("HH:mm", Locale.CHINESE))

                builder.toString()
            }
        } else {
            ""
        }
        this.timeText = timeText

        // Uses the same group/chat-room split as StyledTextItem, but reads no attrs.
        val forGroup = isGroupChat || isChatRoomMessage
        this.textColor = a_2.e(if (forGroup) {
            R.color.chat_message_group_admin
        } else {
            R.color.chat_message_admin
        })
        this.backgroundColor = a_2.e(if (forGroup) {
            R.color.chat_message_group_admin_background
        } else {
            R.color.chat_message_admin_background
        })
    }

    override fun getViewType(): Int {
        return 10
    }
}
