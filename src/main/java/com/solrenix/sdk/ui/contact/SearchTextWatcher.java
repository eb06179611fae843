/*
 * Passes the search box's full current text to PhoneBookActivity.filterContacts from onTextChanged
 * on every edit; the before and after hooks do nothing.
 */
package com.solrenix.sdk.ui.contact;

import android.text.Editable;
import android.text.TextWatcher;

class SearchTextWatcher implements TextWatcher {
  final PhoneBookActivity activity;

  SearchTextWatcher(PhoneBookActivity activity) {
    this.activity = activity;
  }

  @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
  }

  @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
    // 每次输入变化都按新的关键字过滤列表
    activity.filterContacts(s.toString());
  }

  @Override public void afterTextChanged(Editable s) {
  }
}
