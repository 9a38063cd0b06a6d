/*
 * Picker listener that turns a chosen ProfileFieldModel into a single-field profile update. The
 * field name is picked by a type code, and the item's key is sent as the value. Each request is
 * tagged with requestTag from the host, which must be a UserProfileActivity.
 */
package com.obvovik.lanling.feature.profile.activity

import app.user.profile.ProfileUpdateRequests
import app.view.dialog.picker.ProfileFieldModel
import app.view.dialog.picker.single.PickerSingleBottomSheetDialog

/**
 * The type code follows the order of the when below, from 0 for height to 13 for cookLevel. Any
 * other code throws.
 */
internal class ProfileFieldSelectCallback(
    private val type: Int,
    private val activity: Any
) : PickerSingleBottomSheetDialog.OnItemSelectedListener {
    override fun onProfileItemSelected(item: ProfileFieldModel) {
        // The host is cast before the type code is checked, so a host that is not a
        // UserProfileActivity fails even for a valid code.
        val requestTag = (activity as UserProfileActivity).requestTag
        // The same key is used as the value whatever the field, for example a height pick sends
        // updateField(tag, "height", key).
        val value = item.key
        when (type) {
            0 -> ProfileUpdateRequests.updateField(requestTag, "height", value)
            1 -> ProfileUpdateRequests.updateField(requestTag, "weight", value)
            2 -> ProfileUpdateRequests.updateField(requestTag, "size", value)
            3 -> ProfileUpdateRequests.updateField(requestTag, "glamorPlace", value)
            4 -> ProfileUpdateRequests.updateField(requestTag, "annualIncome", value)
            5 -> ProfileUpdateRequests.updateField(requestTag, "educationDegree", value)
            6 -> ProfileUpdateRequests.updateField(requestTag, "emotionStatus", value)
            7 -> ProfileUpdateRequests.updateField(requestTag, "inhabitStatus", value)
            8 -> ProfileUpdateRequests.updateField(requestTag, "premaritalLiving", value)
            9 -> ProfileUpdateRequests.updateField(requestTag, "acceptDates", value)
            10 -> ProfileUpdateRequests.updateField(requestTag, "house", value)
            11 -> ProfileUpdateRequests.updateField(requestTag, "car", value)
            12 -> ProfileUpdateRequests.updateField(requestTag, "drink", value)
            13 -> ProfileUpdateRequests.updateField(requestTag, "cookLevel", value)
            else -> throw NullPointerException()
        }
    }
}
