// Stand-in for the GeTui push SDK's pass-through message (its payload bytes).
package com.igexin.sdk.message;

public class GTTransmitMessage {
    byte[] payload;

    public byte[] getPayload() { return payload; }
}
