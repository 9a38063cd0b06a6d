/*
 * Checks that an invite row built from JSON passes its invited user and that user's avatar url on
 * to its image load parameters.
 */
package app.invite

import app.invite.model.InviteListItem
import `in`.srain.cube.request.JsonData
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class InviteListItemTest {

    @Test
    fun anInviteRowShowsTheInvitedUsersAvatar() {
        val item = InviteListItem(JsonData.create(
            "{\"user\":{\"id\":\"1001\",\"avatar\":\"http://127.0.0.1/a/1001.png\"},\"inviteTime\":\"今天\"}"))

        assertEquals(item.user, item.loadParam.user)
        assertEquals("http://127.0.0.1/a/1001.png", item.loadParam.uri.toString())
    }
}
