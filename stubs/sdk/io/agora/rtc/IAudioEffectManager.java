// Stand-in for Agora RTC's audio effect manager (native media service): no sound device here, so
// an effect ends as soon as it is played and its end is reported to the engine's handler.
package io.agora.rtc;

public class IAudioEffectManager {
    private final IRtcEngineEventHandler handler;

    IAudioEffectManager(IRtcEngineEventHandler handler) {
        this.handler = handler;
    }

    public int playEffect(int soundId, String filePath, int loopCount, double pitch, double pan, double gain, boolean publish) {
        handler.onAudioEffectFinished(soundId);
        return 0;
    }

    public int stopEffect(int soundId) {
        return 0;
    }
}
