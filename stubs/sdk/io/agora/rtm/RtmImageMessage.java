// Stand-in for Agora RTM's RtmImageMessage (signalling service not reachable here); the app ignores it.
package io.agora.rtm;

public class RtmImageMessage extends RtmMessage {
}
