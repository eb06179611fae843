/*
 * Declares an empty package-private class with no members or behavior.
 */
package com.solrenix.sdk.h5.store;

class StoreBridgeStub {
}
