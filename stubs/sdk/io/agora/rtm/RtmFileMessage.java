// Stand-in for Agora RTM's RtmFileMessage (signalling service not reachable here); the app ignores it.
package io.agora.rtm;

public class RtmFileMessage extends RtmMessage {
}
