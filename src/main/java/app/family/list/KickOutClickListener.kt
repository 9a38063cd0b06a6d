/*
 * Throttled click listener created by FamilyMutedMemberViewHolder for the row's kick-out view.
 */
package app.family.list

import android.view.View
import app.widget.ThrottledClickListener

class KickOutClickListener : ThrottledClickListener() {

    override fun onDebouncedClick(v: View) {

    }
}
