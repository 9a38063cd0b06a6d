/*
 * Reads a voice clip's URL, duration and verify status from JSON keys of the same names.
 */
package app.profile.model

import `in`.srain.cube.request.JsonData

class VoiceInfo(json: JsonData) {
  val voiceUrl: String = json.optString("voiceUrl")
  val voiceDuration: Int = json.optInt("voiceDuration")
  val verifyStatus: String = json.optString("verifyStatus")
}
