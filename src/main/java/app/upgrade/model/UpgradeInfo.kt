package app.upgrade.model

import `in`.srain.cube.request.JsonData

/** The upgrade check's answer: the version offered, whether it must be taken, and where its apk (or a patch) is. */
class UpgradeInfo(data: JsonData) {
    val versionCode = data.optInt("versionCode")
    val versionName: String = data.optString("versionName")
    val description: String = data.optString("description")
    val forceUpdate = data.optBoolean("forceUpdate")
    val notify = data.optBoolean("notify")
    val isNeedUpdate = data.optBoolean("isNeedUpdate")
    val defaultChannelApkUrl: String = data.optString("defaultChannelApkUrl")
    val channelApkUrl: String = data.optString("channelApkUrl")
    val channelApkMd5: String = data.optString("channelApkMd5")
    val patchFileUrl: String = data.optString("patchFileUrl")
    val patchFileMd5: String = data.optString("patchFileMd5")
    val patchBaseApkMd5: String = data.optString("patchBaseApkMd5")
    val patchBaseApkVersionCode = data.optInt("patchBaseApkVersionCode")
}
