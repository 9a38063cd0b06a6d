/*
 * Builds a profile-result event from a JsonData response, then copies parts of it into shared
 * state: the register time goes into the key-value store, and VIP data and age go into UserExtra.
 */
package com.obvovik.lanling.event.user

import com.obvovik.base.event.BaseJsonEvent
import com.obvovik.lanling.feature.user.model.UserExtra
import base.storage.KvStore
import app.profile.model.UserProfile
import `in`.srain.cube.request.JsonData

class UserSetProfileEvent(requestTag: Any, jsonData: JsonData) :
    BaseJsonEvent(requestTag, jsonData) {
    val hasSetProfile: Boolean
    val profile: UserProfile
    val age: String

    init {
        profile = UserProfile(jsonData)
        hasSetProfile = jsonData.optBoolean("hasSetProfile")
        age = jsonData.optString("age")
        // The safe call skips the write when mmkv() returns null.
        KvStore.instance.mmkv()?.putLong("register_timestamp", jsonData.optMapOrNew().optLong("registerTime"))
        UserExtra.getInstance().applyVipUpdate(jsonData)
        UserExtra.getInstance().run {
            // The qualified this is needed because, inside run, a bare age would name UserExtra's
            // own property.
            age = this@UserSetProfileEvent.age
            syncUserExtra()
        }
        UserExtra.getInstance().updateVipInfo(jsonData.optJson("vipInfo"))
    }
}
