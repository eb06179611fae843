/*
 * Holds the reason for an offline package launch error; toString prints only that reason.
 */
package com.solrenix.sdk.offline;

public class PackageError {

    private String reason;

    public PackageError(String reason) {
        this.reason = reason;
    }

    public String getReason() {
        return reason;
    }

    @Override
    public String toString() {
        return "PackageError{" +
                ", reason='" + reason + '\'' +
                '}';
    }
}
