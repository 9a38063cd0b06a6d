package com.obvovik.lanling.event.report

import com.obvovik.base.event.BaseEvent

/** The add row was tapped: pictures are to be picked. */
class ReportPublishAddMediaEvent : BaseEvent()
