package com.obvovik.lanling.event.user

/** A toast the server asks the app to show; the scenario says which screen it is meant for. */
class AppToastEvent(private val scenario: String, private val text: String) {
    fun getScenario() = scenario

    fun getText() = text
}
