package com.obvovik.lanling.event.moment

import app.moment.model.PublishModel
import com.obvovik.base.event.BaseEvent

/** What the publish page holds (model) changed. */
class PublishUpdateEvent(val model: PublishModel) : BaseEvent(model)
