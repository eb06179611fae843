package com.solrenix.sdk.ui.contact.a_z;

import android.icu.text.Transliterator;

/**
 * 汉字转拼音：Chinese characters become their pinyin in plain letters ("张三" gives "zhang san");
 * other text keeps its letters.
 */
public final class LetterConverter {
  private static Transliterator transliterator;

  private LetterConverter() {
  }

  public static synchronized String convert(String text) {
    if (transliterator == null) {
      transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");
    }
    return transliterator.transliterate(text);
  }
}
