package app.core.base.extension

/** A plain text as the dialogs' content shows it (html): its line breaks kept as <br>. */
fun String.toDialogText(): String = replace("\n", "<br>")
