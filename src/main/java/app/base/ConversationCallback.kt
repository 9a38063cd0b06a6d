package app.base

import app.db.DatabaseAction

/** Work on the signed-in user's database that a conversation needs after a send. */
fun interface ConversationCallback : DatabaseAction
