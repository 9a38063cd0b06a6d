package com.obvovik.lanling.event.register

import com.obvovik.base.event.BaseEvent

/** The first registration page's "next": the sex chosen ("MAN" or "WOMAN"). */
class RegisterFirstNextButtonClickEvent(val sex: String) : BaseEvent()
