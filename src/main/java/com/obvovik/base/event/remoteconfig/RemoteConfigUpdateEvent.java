package com.obvovik.base.event.remoteconfig;

import com.obvovik.base.event.BaseEvent;

/**
 * Posted when the remote config has been loaded anew.
 */
public class RemoteConfigUpdateEvent extends BaseEvent {
}
