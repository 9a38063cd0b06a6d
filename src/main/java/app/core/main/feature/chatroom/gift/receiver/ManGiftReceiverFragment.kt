package app.core.main.feature.chatroom.gift.receiver

/** The chooser's tab of the room's men. */
class ManGiftReceiverFragment : GiftReceiverFragment() {
    override val sex = "MAN"
}
