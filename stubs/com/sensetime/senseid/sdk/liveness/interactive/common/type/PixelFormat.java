// Stand-in for SenseID liveness's pixel formats (the SDK is not served).
package com.sensetime.senseid.sdk.liveness.interactive.common.type;

public enum PixelFormat {
    NV21
}
