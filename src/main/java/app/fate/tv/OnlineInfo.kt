/*
 * Reads a user's online flag and status text from JSON and compares instances by those values.
 */
package app.fate.tv

import `in`.srain.cube.request.JsonData

class OnlineInfo(val jsonData: JsonData) {
    val online = jsonData.optBoolean("online")
    val statusDesc = jsonData.optString("statusDesc")
    /**
     * True only when both keys exist and the status text is non-empty. For example, JSON with
     * online but no statusDesc gives false.
     */
    val hasStatus = jsonData.has("online") && jsonData.has("statusDesc") && statusDesc.isNotEmpty()

    /**
     * Ignores jsonData and compares the three derived fields, so objects parsed from different
     * JSON with equal values are equal. This matches hashCode.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as OnlineInfo

        if (online != other.online) return false
        if (statusDesc != other.statusDesc) return false
        if (hasStatus != other.hasStatus) return false

        return true
    }

    override fun hashCode(): Int {
        var result = online.hashCode()
        result = 31 * result + (statusDesc?.hashCode() ?: 0)
        result = 31 * result + hasStatus.hashCode()
        return result
    }

}
