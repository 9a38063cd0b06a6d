package app.common.main.feature.charming.data

import `in`.srain.cube.request.JsonData

/** One entry of a day of the charm log. */
class CharmingLogSubItem(val jsonData: JsonData)
