/*
 * Event that carries the exchange item whose button was pressed in the list.
 */
package com.obvovik.lanling.event.coin

import com.obvovik.base.event.BaseEvent
import com.obvovik.lanling.feature.coin.model.CoinExchangeItem

class CoinExchangeListItemButtonClickEvent(val item: CoinExchangeItem) : BaseEvent()
