/*
 * Contract for the active index URL, the package index record and the active version.
 */
package com.solrenix.sdk.resource.index;

import com.solrenix.sdk.webkit.entry.PackageEntry;

public interface PackageIndexStore {

    String getActiveIndexUrl();

    void updatePackageIndex(PackageEntry packageEntry);

    boolean setActiveVersion(Long version);
}
