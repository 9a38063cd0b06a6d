package app.core.main.feature.live.room

/** One tab of the live-room list: its title and the list type its page asks for. */
class TitleInfo(val title: String, val type: String)
