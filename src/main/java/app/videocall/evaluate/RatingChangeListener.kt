/*
 * Refills the reason list from the choice data attached to the rating bar each time the rating
 * changes, then enables the submit button.
 */
package app.videocall.evaluate

import android.widget.Button
import android.widget.RatingBar
import com.uc.webview.export.internal.utility.a_2
import com.obvovik.lanling.R
import com.obvovik.lanling.event.videocall.VideoCallEvaluateChoiceEvent
import app.track.ClickTracker

class RatingChangeListener(private val dialog: VideoCallEvaluateDialogFragment) : RatingBar.OnRatingBarChangeListener {
    override fun onRatingChanged(ratingBar: RatingBar, rating: Float, fromUser: Boolean) {
        ClickTracker.trackRatingChanged(ratingBar, fromUser)
        // If no choice data is attached yet, the change is only tracked, and the list and button
        // stay as they were.
        val customClickView = a_2.a(ratingBar) as VideoCallEvaluateChoiceEvent?
        if (customClickView != null) {
            // With the threshold at 3, a rating of 3.0 shows the bad reasons and 3.5 shows the
            // nice ones.
            if (rating <= VideoCallEvaluateDialogFragment.RATING_THRESHOLD) {
                dialog.adapter.setItems(customClickView.badEvaluationList)
            } else {
                dialog.adapter.setItems(customClickView.niceEvaluationList)
            }
            val submitButton = dialog.requireView().findViewById<Button>(R.id.submit_button)
            submitButton.isEnabled = true
            dialog.adapter.notifyDataSetChanged()
        }
    }
}
