package com.obvovik.lanling.feature.prirolio.bean

import com.obvovik.lanling.feature.prirolio.base.BaseDressBean
import `in`.srain.cube.request.JsonData

/** A mount the user owns. */
class MyMountBean(json: JsonData) : BaseDressBean(json)
