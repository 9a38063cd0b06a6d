package app.chat.message.load.tease

/** The chat screen's tease statements; the presenter makes it on first use and nothing loads it yet. */
class TeaseData
