/*
 * Countdown that drives MainConversationViewController: each tick stores the remaining
 * milliseconds and redraws the greeting text, and when it finishes it sends a new queryNum request
 * with the controller's lock.
 */
package app.conversation

import android.os.CountDownTimer
import app.sollatix.request.SollatixRequests

class SollatixCountDownTimer(private val myController: MainConversationViewController, millisInFuture: Long, countDownInterval: Long) : CountDownTimer(millisInFuture, countDownInterval) {
    override fun onTick(millisUntilFinished: Long) {
        myController.remainingMillis = millisUntilFinished
        myController.refreshSollatixNum()
    }

    override fun onFinish() {
        SollatixRequests.sender.send(myController.lock, "queryNum")
    }

}
