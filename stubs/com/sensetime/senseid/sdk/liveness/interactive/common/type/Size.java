// Stand-in for SenseID liveness's frame size (the SDK is not served).
package com.sensetime.senseid.sdk.liveness.interactive.common.type;

public class Size {

    /** The stand-in reads no frame, so the size is not kept. */
    public Size(int width, int height) {
    }
}
