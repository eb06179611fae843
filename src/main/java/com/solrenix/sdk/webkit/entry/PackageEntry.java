package com.solrenix.sdk.webkit.entry;

import androidx.annotation.Keep;

import java.util.Objects;

/**
 * An offline package: its version, where to download it and the zip's md5. Two entries are equal
 * when their versions are.
 */
@Keep
public class PackageEntry {
    private Long version;
    private String downloadUrl;
    private String md5;

    public Long getVersion() {
        return version;
    }

    public void setVersion(Long version) {
        this.version = version;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getMd5() {
        return md5;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof PackageEntry && Objects.equals(version, ((PackageEntry) o).version);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(version);
    }
}
