package com.obvovik.lanling.feature.prirolio.bean

import com.obvovik.lanling.feature.prirolio.base.BaseDressBean
import `in`.srain.cube.request.JsonData

/** An entry effect the user owns. */
class SpecialEffectBean(json: JsonData) : BaseDressBean(json)
