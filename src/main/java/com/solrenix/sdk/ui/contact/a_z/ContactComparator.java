package com.solrenix.sdk.ui.contact.a_z;

import java.util.Comparator;

/**
 * Orders contacts by sort letter, A to Z, with "#" after every letter.
 */
public class ContactComparator implements Comparator<BeanPhoneDto> {

  @Override public int compare(BeanPhoneDto o1, BeanPhoneDto o2) {
    boolean other1 = "#".equals(o1.getSortLetters());
    boolean other2 = "#".equals(o2.getSortLetters());
    if (other1 || other2) {
      return Boolean.compare(other1, other2);
    }
    return o1.getSortLetters().compareTo(o2.getSortLetters());
  }
}
