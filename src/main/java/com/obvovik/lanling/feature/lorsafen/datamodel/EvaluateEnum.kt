package com.obvovik.lanling.feature.lorsafen.datamodel

/** A voice match's evaluation, sent as its type. */
enum class EvaluateEnum(val type: Int) {
    GOOD(1),
    BAD(2)
}
