package app.core.main.feature.chatroom.gift.receiver

/** The chooser's tab of the room's women. */
class WomanGiftReceiverFragment : GiftReceiverFragment() {
    override val sex = "WOMAN"
}
