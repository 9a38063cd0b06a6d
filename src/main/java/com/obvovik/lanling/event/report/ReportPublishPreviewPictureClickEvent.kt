package com.obvovik.lanling.event.report

import com.obvovik.base.event.BaseEvent
import com.obvovik.lanling.feature.report.datamodels.ReportMediaItemBase

/** A picture of the report was tapped, to be seen full size. */
class ReportPublishPreviewPictureClickEvent(val item: ReportMediaItemBase) : BaseEvent()
