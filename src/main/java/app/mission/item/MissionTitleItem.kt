/*
 * Section header entry that holds only a title and reports view type 0.
 */
package app.mission.item

class MissionTitleItem(val title:String) : MissionItem() {
    override fun getViewType(): Int {
        return 0
    }


}
