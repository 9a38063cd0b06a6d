/*
 * Fixed set of ranking periods, each carrying the string key "day", "week" or "all".
 */
package app.family.item

sealed class RankPeriod(val value: String) {

    object DayPeriod : RankPeriod("day")
    object WeekPeriod : RankPeriod("week")
    object AllPeriod : RankPeriod("all")
}
