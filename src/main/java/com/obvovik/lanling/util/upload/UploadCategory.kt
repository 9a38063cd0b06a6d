/*
 * Lists the upload kinds, each built from a lowercase string, and implements UploadCategoryType so
 * any value can go where that type is expected.
 */
package com.obvovik.lanling.util.upload

import shared.module.base.media.upload.UploadCategoryType

enum class UploadCategory(category: String) : UploadCategoryType {
    AVATAR("avatar"), ALBUM("album"), USER_VOICE("user_voice"), IM("im"), FEEDBACK("feedback"), REPORT("report"), GODDESS(
        "goddess"
    ),
    FEED("feed"), MIX_DATA("mix_data"), FAMILY_ICON("family_icon"), AVROOM_COVER("avroom_cover");
}
