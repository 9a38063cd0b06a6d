/*
 * Sends a request that flips the wear state of the dress selected in PriroLioListFragment. The
 * reply comes back as a PriroLioStateChangeEvent tagged with the fragment's requestTag, which
 * AvatarDressEventHandler checks before it refreshes the list.
 */
package app.prirolio.list2

import android.view.View
import app.font.ApiUrls
import com.obvovik.base.net.request.JsonEventRequest
import com.obvovik.lanling.event.prirolio.PriroLioStateChangeEvent
import d.k.a.k.a_2

class AvatarWearClickListener(private val fragment: PriroLioListFragment) :
        View.OnClickListener {
    override fun onClick(v: View) {
        a_2.a(v)
        // Nothing is sent until a dress has been chosen. A wearType of "put_on" sends "take_off";
        // any other value, null included, sends "put_on".
        fragment.selectedDress?.let { dressBean ->
            val shouldWear = if (dressBean.wearType == "put_on") "take_off" else "put_on"
            JsonEventRequest(fragment.requestTag, PriroLioStateChangeEvent::class.java)
                    .apply {
                        requestData.requestUrl = ApiUrls.AVATAR_DRESS_WEAR_URL
                        requestData.addQueryData("wearType", shouldWear)
                        requestData.addQueryData("uniqueKey", dressBean.uniqueKey)
                    }
                    .enqueue()
        }
    }
}
