/*
 * Data class pairing a uid with a Rect; equality and hashing use both fields.
 */
package d.a.a.rtc

import android.graphics.Rect

data class PushStreamParams(val uid: Long, val rect: Rect) {

}
