/*
 * Parses the world and family speaker price entries, each holding originPrice, price and duration
 * as strings.
 */
package app.family.speaker

import `in`.srain.cube.request.JsonData

class SpeakerPrices(jsonData: JsonData) {
    val worldSpeaker: SpeakerPrice = SpeakerPrice(jsonData.optJson("worldSpeaker"))
    val familySpeaker: SpeakerPrice = SpeakerPrice(jsonData.optJson("familySpeaker"))

    /**
     * Being inner, each SpeakerPrice holds a reference to its SpeakerPrices instance.
     */
    inner class SpeakerPrice(jsonData: JsonData) {
        val originPrice: String = jsonData.optString("originPrice")
        val price: String = jsonData.optString("price")
        val duration: String = jsonData.optString("duration")
    }
}
