package com.obvovik.lanling.event.login

import com.obvovik.base.event.BaseEvent

/** The code page's back button: return to the number page. */
class LoginCodeClickBackEvent : BaseEvent()
