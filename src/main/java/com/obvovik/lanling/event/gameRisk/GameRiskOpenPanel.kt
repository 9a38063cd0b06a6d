/*
 * Event that carries only the game id used to open a panel.
 */
package com.obvovik.lanling.event.gameRisk

import com.obvovik.base.event.BaseEvent

class GameRiskOpenPanel(val gameId: String): BaseEvent(){
}
