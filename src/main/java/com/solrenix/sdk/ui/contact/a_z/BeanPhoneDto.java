package com.solrenix.sdk.ui.contact.a_z;

/**
 * One row of the phone book: the name shown, the number and its A–Z sort letter ("#" until set).
 */
public class BeanPhoneDto {
  private String name;
  private String telPhone;
  private String sortLetters = "#";

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getTelPhone() {
    return telPhone;
  }

  public void setTelPhone(String telPhone) {
    this.telPhone = telPhone;
  }

  public String getSortLetters() {
    return sortLetters;
  }

  public void setSortLetters(String sortLetters) {
    this.sortLetters = sortLetters;
  }

  @Override public String toString() {
    return "{name=" + name + ", telPhone=" + telPhone + ", sortLetters=" + sortLetters + "}";
  }
}
