package common.util.text

object UrlUtil {
    /** True when any of the values is null or empty. */
    @JvmStatic
    fun isAnyEmpty(values: Array<String?>): Boolean = values.any { it.isNullOrEmpty() }
}
