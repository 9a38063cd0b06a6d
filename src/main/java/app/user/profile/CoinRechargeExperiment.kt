/*
 * Reads the coin_recharge entry from the user's group map and falls back to control_group when the
 * map or the key is missing. Only experiment_group_a and experiment_group_b count as the
 * experiment.
 */
package app.user.profile

import com.obvovik.lanling.feature.user.model.UserExtra

object CoinRechargeExperiment {

    @JvmStatic
    fun getCoinRechargeGroup(): String {
        val group = UserExtra.getInstance().userGroup
        return if (group != null) {
            group["coin_recharge"] ?: "control_group"
        } else {
            "control_group"
        }
    }

    @JvmStatic
    fun isExperimentGroup(): Boolean {
        val group = getCoinRechargeGroup()
        return group == "experiment_group_a" || group == "experiment_group_b"
    }

}
