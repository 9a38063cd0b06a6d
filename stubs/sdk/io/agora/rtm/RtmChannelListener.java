// Stand-in for Agora RTM's RtmChannelListener (signalling service not reachable here): what a
// channel's member hears: another member's message, and how many members it has.
package io.agora.rtm;

public interface RtmChannelListener {
    void onMessageReceived(RtmMessage message, RtmChannelMember fromMember);

    void onMemberCountUpdated(int memberCount);
}
