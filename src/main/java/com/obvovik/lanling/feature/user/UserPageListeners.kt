package com.obvovik.lanling.feature.user

import android.view.View
import app.font.ApiUrls
import com.obvovik.base.net.request.JsonEventRequest
import com.obvovik.lanling.event.family.FamilyInviteEvent
import com.obvovik.lanling.event.user.UserHomePageEvent
import com.obvovik.lanling.feature.room.data.RoomData
import com.obvovik.lanling.router.Router

/** One's own unverified badge and its tip open the real-person verification. */
class SelfVerifyClickListener(private val activity: UserActivity) : View.OnClickListener {
    override fun onClick(v: View) = Router.getInstance().openVerifyHuman(activity, "personal_homepage")
}

class SelfVerifyTipClickListener(private val activity: UserActivity) : View.OnClickListener {
    override fun onClick(v: View) = Router.getInstance().openVerifyHuman(activity, "personal_homepage")
}

/** The "in a voice room" entry enters the room the page's user is in, if still open. */
class VoiceRoomClickListener(private val event: UserHomePageEvent) : View.OnClickListener {
    override fun onClick(v: View) {
        RoomData.getUserVoiceRoomStatus(Any(), event.user.uid, "personal_homepage", Runnable {})
    }
}

/** The family row opens the family's profile. */
class MyFamilyClickListener(private val activity: UserActivity, private val familyInfo: UserHomePageEvent.FamilyInfo) : View.OnClickListener {
    override fun onClick(v: View) = Router.getInstance().openFamilyProfile(activity, familyInfo.chatId, "userInfo")
}

/** Invites the page's user, who has no family, into the caller's family. */
class InviteFamilyClickListener(private val activity: UserActivity, private val event: UserHomePageEvent,
                                private val familyInfo: UserHomePageEvent.FamilyInfo) : View.OnClickListener {
    override fun onClick(v: View) {
        JsonEventRequest(activity.requestTag, FamilyInviteEvent::class.java).setRequestUrl(ApiUrls.FAMILY_INVITE)
            .addQueryData("uid", event.user.uid).addQueryData("familyId", familyInfo.id).enqueue()
    }
}
