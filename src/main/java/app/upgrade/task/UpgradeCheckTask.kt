package app.upgrade.task

import app.font.ApiUrls
import app.upgrade.UpgradeManager
import app.upgrade.model.UpgradeInfo
import base.storage.MmkvProvider
import com.obvovik.lanling.feature.upgrade.data.UpgradeData
import com.obvovik.net.request.RequestWithJsonDataReturn
import `in`.srain.cube.request.FailData
import `in`.srain.cube.request.JsonData
import `in`.srain.cube.request.RequestHandler
import kotlin.jvm.internal.Ref
import lib.common.core.base.metrics.TimeData

/**
 * Asks the server whether a newer version of the app is out (for this version code), keeps
 * the answer in upgradeData and hands a newer version to UpgradeManager, which offers it (one put
 * off with "later" is offered again a day after, one that must be taken each time); result gets
 * the answer's text ("" while none came). onDone, if given, runs after an answer.
 */
class UpgradeCheckTask(
    private val upgradeData: UpgradeData,
    private val result: Ref.ObjectRef<String>,
    private val onDone: Runnable?
) : Runnable {

    override fun run() {
        val request = RequestWithJsonDataReturn<JsonData>()
        request.requestData.setRequestUrl(ApiUrls.UPGRADE_CHECK)
        request.requestData.addQueryData("versionCode", VERSION_CODE)
        request.setRequestHandler(object : RequestHandler<JsonData> {
            override fun processOriginData(jsonData: JsonData): JsonData = jsonData

            override fun onRequestFinish(answer: JsonData) {
                if (answer.optInt("code") != 0) {
                    return
                }
                upgradeData.upgradeInfo = answer.optJson("data")
                result.element = answer.optJson("data").toString()
                val info = UpgradeInfo(answer.optJson("data"))
                val later = MmkvProvider.getDefault().getLong("upgrade_last_check_upgrade_timestamp", 0)
                if (info.isNeedUpdate && (info.forceUpdate || TimeData.getInstance().serverTime.time - later > 24 * 3600_000L)) {
                    UpgradeManager(info).showUpgradeDialog()
                }
                onDone?.run()
            }

            override fun onRequestFail(failData: FailData) {}
        })
        request.enqueue()
    }

    companion object {
        /** The running version, as the request headers give it (Version-Code). */
        const val VERSION_CODE = 205
    }
}
