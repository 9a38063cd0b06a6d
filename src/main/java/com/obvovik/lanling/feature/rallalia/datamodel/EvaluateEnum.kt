package com.obvovik.lanling.feature.rallalia.datamodel

/** How the user rates a random-match partner; value is what the server is sent. */
enum class EvaluateEnum(val value: String) {
    GOOD("good"),
    BAD("bad")
}
