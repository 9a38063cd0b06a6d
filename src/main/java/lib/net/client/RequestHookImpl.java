package lib.net.client;

/**
 * The request hook the start-up installs. The requests of the app (JsonEventRequest) add the
 * common headers and the session's token themselves.
 */
public class RequestHookImpl {
}
