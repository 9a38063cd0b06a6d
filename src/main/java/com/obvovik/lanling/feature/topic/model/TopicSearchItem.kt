package com.obvovik.lanling.feature.topic.model

import java.io.Serializable

/** A topic a moment is published under; it travels as an intent extra. */
class TopicSearchItem : Serializable
