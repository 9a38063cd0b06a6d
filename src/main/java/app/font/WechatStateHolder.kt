/*
 * Reads AppConfig.wechatState() once, when the object is first used, and exposes it as a static
 * field.
 */
package app.font

import com.obvovik.base.AppConfig

object WechatStateHolder {
    @JvmField
    val wechatState = AppConfig.wechatState()
}
