/*
 * Shared base type for every mission list entry, built on ListItem.
 */
package app.mission.item

import e1.a.a.k.d.d_2 as ListItem

abstract class MissionItem : ListItem
