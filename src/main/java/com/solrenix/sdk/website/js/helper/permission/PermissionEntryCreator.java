/*
 * Rebuilds PermissionEntry objects from a Parcel for PermissionEntry.CREATOR by delegating to its
 * Parcel constructor, and gives typed arrays of the requested size.
 */
package com.solrenix.sdk.website.js.helper.permission;

import android.os.Parcel;
import android.os.Parcelable;

final class PermissionEntryCreator implements Parcelable.Creator<PermissionEntry> {
  @Override public PermissionEntry createFromParcel(Parcel source) {
    return new PermissionEntry(source);
  }

  @Override public PermissionEntry[] newArray(int size) {
    return new PermissionEntry[size];
  }
}
