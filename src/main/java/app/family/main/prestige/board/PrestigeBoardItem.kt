package app.family.main.prestige.board

import app.family.item.RankPeriod

/** A page of the family prestige board: the period it ranks. */
interface PrestigeBoardItem {
    val period: RankPeriod
}
