package core.app.main.feature.profile.symbol.model

import `in`.srain.cube.request.JsonData

/** One badge a user wears (shown small beside the name in the conversation list): its icon. */
class SymbolItem(jsonData: JsonData) {
    val icon: String = jsonData.optString("icon")
}
