package com.obvovik.base.content

import android.content.Intent
import android.os.Bundle

/** The extras an Activity was started with, read with defaults. */
class IntentRequest private constructor(private val extras: Bundle?) {

    /** The int under key; a number given as text is read too; else defaultValue. */
    fun optInt(key: String, defaultValue: Int): Int {
        val value = extras?.get(key) ?: return defaultValue
        return (value as? Number)?.toInt() ?: value.toString().toIntOrNull() ?: defaultValue
    }

    companion object {
        @JvmStatic
        fun fromIntent(intent: Intent): IntentRequest = IntentRequest(intent.extras)
    }
}
