package io.kyoto.linkface.motion.util;

import android.content.Context;
import android.media.AudioManager;
import android.media.ToneGenerator;

/**
 * Sounds the prompt for each liveness action: a short tone of its own per action code.
 */
public final class MotionSoundPlayer {

    private ToneGenerator toneGenerator;

    private MotionSoundPlayer() {
    }

    public static MotionSoundPlayer getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Stops the prompt still sounding, then sounds the one for the action (0 blink, 1 mouth, 2
     * yaw, 3 nod).
     */
    public void playStepSound(Context context, int step) {
        stop();
        toneGenerator = new ToneGenerator(AudioManager.STREAM_MUSIC, 80);
        toneGenerator.startTone(ToneGenerator.TONE_DTMF_1 + step, 300);
    }

    public void stop() {
        if (toneGenerator != null) {
            toneGenerator.stopTone();
            toneGenerator.release();
            toneGenerator = null;
        }
    }

    private static class Holder {
        private static final MotionSoundPlayer INSTANCE = new MotionSoundPlayer();
    }
}
