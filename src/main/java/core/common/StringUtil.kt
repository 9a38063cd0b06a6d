package core.common

/** String helpers of the IM code. */
object StringUtil {
    /** The text, or "" for null. */
    @JvmStatic
    fun blankIfNull(text: String?): String = text ?: ""
}
