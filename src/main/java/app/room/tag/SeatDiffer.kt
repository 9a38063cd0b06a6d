/*
 * Diff support for seat lists. SeatDiffer supplies a SeatDiffCallback that defers item identity to
 * SeatInfo.isSameItem and content equality to isSameItemContent.
 */
package app.room.tag

import base.list.diff.BaseDiffCallback
import base.list.diff.BaseDiffer
import com.obvovik.lanling.feature.room.model.SeatInfo

class SeatDiffer : BaseDiffer<SeatInfo>(){
    override fun createDiffCallback(
        oldEntities: MutableList<SeatInfo>,
        newEntities: MutableList<SeatInfo>
    ): BaseDiffCallback<SeatInfo> = SeatDiffCallback(oldEntities, newEntities)

    class SeatDiffCallback(
        oldEntities: MutableList<SeatInfo>,
        newEntities: MutableList<SeatInfo>
    ) : BaseDiffCallback<SeatInfo>(oldEntities, newEntities){
        override fun areItemsTheSame(oldItem: SeatInfo?, newItem: SeatInfo?): Boolean {
            // A null old item counts as neither the same item nor the same content. A null new
            // item is passed through to isSameItem.
            return oldItem?.isSameItem(newItem) ?: false
        }

        override fun areContentsTheSame(oldItem: SeatInfo?, newItem: SeatInfo?): Boolean {
            return oldItem?.isSameItemContent(newItem) ?: false
        }
    }

}
