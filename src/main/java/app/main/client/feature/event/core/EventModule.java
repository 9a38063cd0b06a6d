package app.main.client.feature.event.core;

import core.init.ApplicationComponent;

/** The app's event module (its event bus is EventBus's default one) as the Application registers it. */
public class EventModule implements ApplicationComponent {
    public static final EventModule component = new EventModule();
}
