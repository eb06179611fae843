/*
 * Empty lock type for the package index; it declares no methods.
 */
package com.solrenix.sdk.resource.index;

public interface IndexFileLock {
}
