package com.obvovik.lib_av.datamodel

import java.io.Serializable

/** What a call page is started with; it travels as an intent extra. */
class CallParams : Serializable
