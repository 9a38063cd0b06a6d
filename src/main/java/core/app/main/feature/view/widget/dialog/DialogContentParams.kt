package core.app.main.feature.view.widget.dialog

/** What a server's common dialog shows (LanLingNormalDialog2's arguments). */
class DialogContentParams {
    var title = ""
    var title2 = ""
    var content = ""
    var subContent = ""
    val listPayloads = ArrayList<String>()
    var actionImage = ""
    var actionUrl = ""
    var backgroundImage = ""
    var renderType = "normal"
    var needCloseIcon = true
}
