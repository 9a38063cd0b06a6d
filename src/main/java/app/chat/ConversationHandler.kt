package app.chat

/**
 * The handler NimInitializer hands to ConversationManager at start-up; no caller asks it for more
 * than being there.
 */
class ConversationHandler
