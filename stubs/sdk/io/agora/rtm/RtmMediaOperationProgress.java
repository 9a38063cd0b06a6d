// Stand-in for Agora RTM's media transfer progress (signalling service not reachable here).
package io.agora.rtm;

public class RtmMediaOperationProgress {
    public long currentSize;
    public long totalSize;
}
