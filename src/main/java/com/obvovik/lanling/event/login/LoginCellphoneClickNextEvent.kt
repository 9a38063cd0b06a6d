package com.obvovik.lanling.event.login

import com.obvovik.base.event.BaseEvent

/** The number page's "next": the number typed, untrimmed. */
class LoginCellphoneClickNextEvent(val cellphone: String) : BaseEvent()
