/*
 * Takes a uid out of a vendor id by dropping everything up to the first underscore.
 */
package app.chat

import core.common.StringUtil

class VendorIdParser {
    companion object {
        @JvmStatic
        fun extractUid(vendorCid: String): String {
            // With limit 2, "a_b_c" gives "b_c" and "abc" without an underscore comes back whole.
            val parts = StringUtil.blankIfNull(vendorCid).split("_", limit = 2)
            return StringUtil.blankIfNull(parts.lastOrNull())
        }
    }
}
