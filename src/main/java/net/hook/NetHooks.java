package net.hook;

import lib.net.client.RequestHookImpl;

/** The hooks of the request layer, set at start-up. */
public class NetHooks {
    public static RequestHookImpl requestHook;
}
