package io.kyoto.linkface.bankcard.camera;

/**
 * Declares an empty class with no fields or methods.
 */
class EmptyCameraMarker {
}
