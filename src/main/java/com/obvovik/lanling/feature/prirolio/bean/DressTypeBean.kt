package com.obvovik.lanling.feature.prirolio.bean

import java.io.Serializable

/** One tab of the dress-up page: its type ("head_frame", "mount", "entry_special_effect") and title. */
class DressTypeBean(val type: String, val name: String) : Serializable
