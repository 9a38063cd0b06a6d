package com.obvovik.lanling.event.report

import com.obvovik.base.event.BaseEvent
import com.obvovik.lanling.feature.report.datamodels.ReportMediaItemBase

/** The report's pictures as the list shows them: one row a picture, then the add row while there is room. */
class ReportPreviewListEvent(val list: List<ReportMediaItemBase>) : BaseEvent()
