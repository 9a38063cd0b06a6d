package com.obvovik.lanling.feature.prirolio.bean

import com.obvovik.lanling.feature.prirolio.base.BaseDressBean
import `in`.srain.cube.request.JsonData

/** An avatar frame the user owns. */
class MyAvatarDressBean(json: JsonData) : BaseDressBean(json)
