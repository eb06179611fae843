/*
 * Empty implementation of IndexFileLock, with no state or behavior.
 */
package com.solrenix.sdk.resource.index.impl;

import com.solrenix.sdk.resource.index.IndexFileLock;

public class IndexFileLockImpl implements IndexFileLock {
}
