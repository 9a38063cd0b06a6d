/*
 * Hands out a shared empty string through blank(), callable statically.
 */
package ext.analytics.common.util

object StringUtil {
    @JvmStatic
    fun blank() = ""
}
