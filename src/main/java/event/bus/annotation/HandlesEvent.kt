package event.bus.annotation

/** EventBus's subscriber mark, under the name the handlers use. */
typealias HandlesEvent = org.greenrobot.eventbus.Subscribe
