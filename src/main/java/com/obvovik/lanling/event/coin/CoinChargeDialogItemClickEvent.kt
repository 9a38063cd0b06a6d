/*
 * Event that carries the charge product clicked in the charge dialog.
 */
package com.obvovik.lanling.event.coin

import com.obvovik.base.event.BaseEvent
import com.obvovik.lanling.feature.coin.model.CoinProductItem as ChargeProductItem

class CoinChargeDialogItemClickEvent(val item: ChargeProductItem) : BaseEvent()
