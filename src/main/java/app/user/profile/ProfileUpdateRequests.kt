/*
 * Builds and sends profile-update requests to USER_PROFILE_SET. createRequest makes a builder with
 * the URL set and the request told to post its event on failure too. Each update method adds its
 * fields as post data and enqueues at once, so callers get the result only through the posted
 * UserSetProfileEvent.
 */
package app.user.profile

import com.obvovik.lanling.event.user.UserSetProfileEvent
import app.font.ApiUrls
import app.base.request.EventRequestBuilder

object ProfileUpdateRequests {

    @JvmStatic
    fun createRequest(requestTag: Any): EventRequestBuilder<UserSetProfileEvent> {
        val b = EventRequestBuilder(requestTag, UserSetProfileEvent::class.java)
        b.requestData.requestUrl = ApiUrls.USER_PROFILE_SET
        // The event is posted on failure as well, so listeners hear about errors too.
        b.request.setPostEventWhenFail(true)

        return b
    }

    @JvmStatic
    fun updateField(requestTag: Any, key: String, value: String) {
        createRequest(requestTag).apply {
            this.requestData.addPostData(key, value)
        }.request.enqueue()
    }

    @JvmStatic
    fun updateProfile(requestTag: Any, nickname: String?, avatar: String?, sex: String?, birthday: String?,
                      province: String?, city: String?, county: String?, inviteCode: String?) {
        createRequest(requestTag).apply {
            this.request.setPostEventWhenFail(true)

            // All eight fields go into one request; nulls are passed straight to addPostData.
            this.requestData.addPostData("name", nickname)
            this.requestData.addPostData("avatar", avatar)
            this.requestData.addPostData("sex", sex)
            this.requestData.addPostData("birthday", birthday)
            this.requestData.addPostData("province", province)
            this.requestData.addPostData("city", city)
            this.requestData.addPostData("county", county)
            this.requestData.addPostData("inviteCode", inviteCode)
        }.request.enqueue()
    }

    @JvmStatic
    fun updateLocation(requestTag: Any, province: String?, city: String?, county: String?) {
        // Only the three location fields are added, so the other profile fields are left out of
        // this request.
        createRequest(requestTag).apply {
            this.requestData.addPostData("province", province)
            this.requestData.addPostData("city", city)
            this.requestData.addPostData("county", county)
        }.request.enqueue()
    }
}
