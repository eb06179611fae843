/*
 * Carries one permission request as parsed from the page's JSON: the list of codes, the two dialog
 * texts, and a flag set when the input is unusable. Because it is Parcelable, writeToParcel and
 * the Parcel constructor must keep the same field order: denied message, rational message, code
 * list, then the flag.
 */
package com.solrenix.sdk.website.js.helper.permission;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.List;

@Keep
public class PermissionEntry implements Parcelable {

  /**
   * Null when nothing has set it; PermissionHelper treats null and empty alike as bad input.
   */
  private List<Integer> permissions;
  private String deniedMsg;
  private String rationalMsg;
  private boolean isError;

  public static final Creator<PermissionEntry> CREATOR = new PermissionEntryCreator();

  @Override public int describeContents() {
    return 0;
  }

  @Override public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.deniedMsg);
    dest.writeString(this.rationalMsg);
    dest.writeList(this.permissions);
    // The flag travels as one byte, 1 for true, and is read back as true for any nonzero byte.
    dest.writeByte(this.isError ? (byte) 1 : (byte) 0);
  }

  public PermissionEntry() {
  }

  /**
   * PermissionHelper returns this as a ready-made error result when the JSON cannot be parsed at
   * all.
   */
  public PermissionEntry(boolean isError) {
    this.isError = isError;
  }

  /**
   * Reads fields in exactly the order writeToParcel wrote them; reordering either side would shift
   * every value.
   */
  protected PermissionEntry(Parcel in) {
    this.deniedMsg = in.readString();
    this.rationalMsg = in.readString();
    this.permissions = new ArrayList<Integer>();
    in.readList(this.permissions, Integer.class.getClassLoader());
    this.isError = in.readByte() != 0;
  }

  public List<Integer> getPermissions() {
    return permissions;
  }

  public String getDeniedMsg() {
    return deniedMsg;
  }

  public String getRationalMsg() {
    return rationalMsg;
  }

  public boolean isError() {
    return isError;
  }

  public void setError(boolean error) {
    isError = error;
  }

  public void setDeniedMsg(String deniedMsg) {
    this.deniedMsg = deniedMsg;
  }

  public void setPermissions(List<Integer> permissions) {
    this.permissions = permissions;
  }

  public void setRationalMsg(String rationalMsg) {
    this.rationalMsg = rationalMsg;
  }
}
