package com.obvovik.lanling.feature.upgrade.data

import `in`.srain.cube.request.JsonData

/** The latest answer of the upgrade check: the newer version offered, if any. */
class UpgradeData private constructor() {
    @Volatile
    var upgradeInfo: JsonData? = null

    /** True when the server offers a version newer than the running one. */
    val hasUpgrade: Boolean get() = upgradeInfo?.optBoolean("isNeedUpdate") == true

    companion object {
        @JvmStatic
        val instance = UpgradeData()
    }
}
