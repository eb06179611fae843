/*
 * Contract that turns a path into a PackageEntry, or null.
 */
package com.solrenix.sdk.resource.load;

import com.solrenix.sdk.webkit.entry.PackageEntry;

public interface PackageLoader {

    PackageEntry load(String path);
}
