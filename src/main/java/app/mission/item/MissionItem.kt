package app.mission.item

import core.list.ListItem

/**
 * Base for every row in the mission list; the view type selects the row's holder.
 */
abstract class MissionItem : ListItem
