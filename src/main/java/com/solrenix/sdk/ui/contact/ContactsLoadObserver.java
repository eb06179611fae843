/*
 * Receives the loaded contacts and puts them into PhoneBookActivity. A first load shows and hides
 * a loading dialog around the task, while a pull-to-refresh load skips the dialog because the
 * refresh layout has its own indicator.
 */
package com.solrenix.sdk.ui.contact;

import com.solrenix.sdk.R;
import com.solrenix.sdk.async.Task;
import com.solrenix.sdk.common.util.Logger;
import com.solrenix.sdk.ui.contact.a_z.BeanPhoneDto;

import java.util.List;

class ContactsLoadObserver extends Task.TaskSubscriber<List<BeanPhoneDto>> {
  final boolean           refresh;
  final PhoneBookActivity activity;

  ContactsLoadObserver(PhoneBookActivity activity, boolean refresh) {
    this.activity = activity;
    this.refresh = refresh;
  }

  @Override public void onStart() {
    if (!refresh) {
      activity.showLoading(activity.getString(R.string.default_loading_msg));
    }
  }

  @Override public void onComplete() {
    if (!refresh) {
      activity.hideLoading();
    }
  }

  /**
   * A failed load is only logged, so the list keeps its earlier contents.
   */
  @Override public void onError(Throwable e) {
    Logger.error(e);
  }

  @Override public void onNext(List<BeanPhoneDto> contacts) {
    Logger.log(contacts.toString());
    // An empty result returns early, so the list on screen is not wiped when no contacts come
    // back.
    if (contacts.isEmpty()) {
      return;
    }
    if (!activity.contacts.isEmpty()) {
      activity.contacts.clear();
    }
    // The list is refilled in place and shown through the search typed so far, since the adapter
    // may hold a search's copy.
    activity.contacts.addAll(contacts);
    activity.filterContacts(activity.searchEditText.getText().toString());
  }
}
