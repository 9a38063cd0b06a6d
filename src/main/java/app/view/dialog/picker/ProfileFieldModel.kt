package app.view.dialog.picker

/** One choice of a profile field's picker; key is the value sent for the field and shown. */
class ProfileFieldModel(val key: String)
