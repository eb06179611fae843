/*
 * Empty package-private class with only a no-argument constructor, no fields and no behaviour.
 */
package io.kyoto.linkface.idcard.camera;

class CameraStub {
    CameraStub() {
    }
}
