/*
 * Runs PhoneBookActivity.readContacts as a Task.AsyncTask and passes the full sorted contact list
 * to the subscriber in a single onNext call.
 */
package com.solrenix.sdk.ui.contact;

import com.solrenix.sdk.async.Task;
import com.solrenix.sdk.ui.contact.a_z.BeanPhoneDto;

import java.util.List;

class ContactsLoadTask extends Task.AsyncTask<List<BeanPhoneDto>> {
  final PhoneBookActivity activity;

  ContactsLoadTask(PhoneBookActivity activity) {
    this.activity = activity;
  }

  @Override protected void load(Task.TaskSubscriber<List<BeanPhoneDto>> t) {
    t.onNext(activity.readContacts());
  }
}
