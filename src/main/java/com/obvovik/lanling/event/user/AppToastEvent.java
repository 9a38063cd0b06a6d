package com.obvovik.lanling.event.user;

/** A toast the server asks the app to show; the scenario says which screen it is meant for. */
public final class AppToastEvent {
    private final String scenario;
    private final String text;

    public AppToastEvent(String scenario, String text) {
        this.scenario = scenario;
        this.text = text;
    }

    public String getScenario() {
        return scenario;
    }

    public String getText() {
        return text;
    }
}
