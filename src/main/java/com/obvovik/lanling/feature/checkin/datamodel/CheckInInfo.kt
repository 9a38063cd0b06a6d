package com.obvovik.lanling.feature.checkin.datamodel

import `in`.srain.cube.request.JsonData

/** The check-in pop-up's data as the server sent it. */
class CheckInInfo(val jsonData: JsonData)
