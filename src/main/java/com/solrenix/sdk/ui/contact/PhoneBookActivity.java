/*
 * Lets the user pick one phone contact and returns it as the activity result. On start, it asks
 * for contact access. Once access is granted, a task reads the contacts and builds sorted rows,
 * and the observer fills contacts with them and shows them through the current search text.
 * Searching, pull-to-refresh and the letter side bar all work on that master list. A tap finishes
 * the activity with RESULT_OK and a ContactEntry.
 */
package com.solrenix.sdk.ui.contact;

import android.Manifest;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.solrenix.sdk.R;
import com.solrenix.sdk.async.Task;
import com.solrenix.sdk.permission.PermissionManager;
import com.solrenix.sdk.permission.PermissionOptions;
import com.solrenix.sdk.ui.activity.BaseActivity;
import com.solrenix.sdk.ui.contact.a_z.BeanPhoneDto;
import com.solrenix.sdk.ui.contact.a_z.ContactComparator;
import com.solrenix.sdk.ui.contact.a_z.LetterConverter;
import com.solrenix.sdk.ui.contact.a_z.SideBar;
import com.solrenix.sdk.ui.widget.bar.TitleBarView;
import com.solrenix.sdk.utils.phone.PhoneUtil;
import com.solrenix.sdk.website.js.api.entry.ContactEntry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PhoneBookActivity extends BaseActivity {

  /**
   * This is the master list. The adapter gets new filtered and sorted copies from filterContacts,
   * so this list keeps every loaded contact.
   */
  List<BeanPhoneDto> contacts   = new ArrayList<>();
  TitleBarView       titleBar;
  SmartRefreshLayout refreshLayout;
  ListView           listView;
  TextView           dialogView;
  SideBar            sideBar;
  EditText           searchEditText;
  ContactAdapter     contactAdapter;
  /**
   * phones and names are parallel arrays: index i of each belongs to the same contact.
   */
  private String[]                 phones;
  private String[]                 names;
  private JSONArray                contactJson;
  private Map<String, String[]>    permissionMessages = new HashMap<>();

  /**
   * Pairs phones[i] with names[i], so names must be at least as long as phones. A contact gets a
   * sort letter only when the first converted character is A to Z; other contacts keep none. The
   * list is sorted with ContactComparator before it is returned.
   */
  private List<BeanPhoneDto> buildContactList(String[] phones, String[] names) {
    List<BeanPhoneDto> contactList = new ArrayList<>();
    List<String>       sectionLetters = new ArrayList<>();

    for (int i = 0; i < phones.length; i++) {
      BeanPhoneDto sortModel = new BeanPhoneDto();
      sortModel.setTelPhone(phones[i]);
      sortModel.setName(names[i]);

      //转换名字并取首字母
      String sortString =
          LetterConverter.convert(names[i]).substring(0, 1).toUpperCase();
      //正则表达式，判断首字母是否是英文字母
      if (sortString.matches("[A-Z]")) {
        sortModel.setSortLetters(sortString.toUpperCase());
        if (!sectionLetters.contains(sortString)) {
          sectionLetters.add(sortString);
        }
      }
      contactList.add(sortModel);
    }

    Collections.sort(sectionLetters);
    Collections.sort(contactList, new ContactComparator());
    return contactList;
  }

  void loadContacts(boolean refresh) {
    // Loading runs through the task. The observer then sets the list, and the refresh flag only
    // decides whether the loading dialog is shown.
    Task.create(new ContactsLoadTask(this)).subscribe(new ContactsLoadObserver(this, refresh));
  }

  private void requestContactPermission(boolean refresh) {
    // The request is built from permissionMessages, so initData must already have added the
    // READ_CONTACTS rationale strings.
    PermissionManager manager = PermissionManager.getInstance(this);
    PermissionOptions.PermissionOptionsBuilder builder =
        new PermissionOptions.PermissionOptionsBuilder();
    builder.setPermissions(permissionMessages);
    manager.request(builder.build(), new ContactPermissionCallback(this, refresh));
  }

  /**
   * 根据输入框中的值来过滤数据并更新ListView
   *
   * @param keyword keyword
   */
  final void filterContacts(String keyword) {
    List<BeanPhoneDto> filtered = new ArrayList<>();
    // A blank keyword shows everything. Otherwise the match is a case-insensitive substring test
    // on the stored name, which includes the "Z(" wrapper. So "an" matches "Z(Dan)", and "z("
    // matches every non-Chinese name.
    if (TextUtils.isEmpty(keyword)) {
      filtered.addAll(contacts);
    } else {
      filtered.clear();
      for (BeanPhoneDto sortModel : contacts) {
        String name = sortModel.getName();
        if (name.toUpperCase().contains(keyword.toUpperCase())) {
          filtered.add(sortModel);
        }
      }
    }
    // 根据a-z进行排序
    Collections.sort(filtered, new ContactComparator());
    contactAdapter.setContacts(filtered);
  }

  final List<BeanPhoneDto> readContacts() {
    // Each contact is written to contactJson. Contacts with an empty name are left out of the
    // phone and name arrays, which keeps buildContactList's substring calls from seeing an empty
    // name.
    List<BeanPhoneDto> data = PhoneUtil.getInstance().readPhoneContacts(PhoneBookActivity.this);

    contactJson = new JSONArray();
    List<String> numberList = new ArrayList<>();
    List<String> nameList   = new ArrayList<>();
    for (int i = 0; i < data.size(); i++) {
      JSONObject object = new JSONObject();
      object.put("name", data.get(i).getName());
      object.put("phone", data.get(i).getTelPhone());
      contactJson.add(object);
      //非中文开头的名字加上Z前缀
      String name = data.get(i).getName();
      if (!name.equals("")) {
        boolean isChinese = PhoneUtil.isChinese(name.substring(0, 1));
        // A name whose first character is not Chinese is stored as "Z(name)", for example "Bob"
        // becomes "Z(Bob)". ownName later removes this wrapper.
        if (isChinese) {
          nameList.add(data.get(i).getName());
        } else {
          nameList.add("Z(" + data.get(i).getName() + ")");
        }
        numberList.add(data.get(i).getTelPhone());
      }
    }
    // Both lists grow only inside the same non-empty branch, so the two arrays always have equal
    // length.
    phones = numberList.toArray(new String[] {});
    names = nameList.toArray(new String[] {});
    return buildContactList(phones, names);
  }

  private void initListView() {
    // The adapter starts on the contacts list. ContactsLoadObserver refills that list in place and
    // then filters it by the search text.
    contactAdapter = new ContactAdapter(this, contacts);
    listView.setAdapter(contactAdapter);
    // The tapped row comes from the adapter's current filtered list, not from contacts. The
    // activity returns its phone and unwrapped name, then closes.
    listView.setOnItemClickListener((adapterView, view, i, l) -> {
      BeanPhoneDto model = (BeanPhoneDto) contactAdapter.getItem(i);
      Intent       data  = new Intent();
      if (model != null) {
        data.putExtra("contact_info", new ContactEntry(model.getTelPhone(), ownName(model.getName())));
      }
      setResult(RESULT_OK, data);
      finish();
    });
  }

  /**
   * The contact's own name: readContacts shows a non-Chinese name as "Z(name)".
   */
  private static String ownName(String name) {
    // Reverses the wrapper added in readContacts: "Z(Bob)" gives substring(2, 5), which is "Bob".
    // A name that starts with a Chinese character is returned unchanged.
    return PhoneUtil.isChinese(name.substring(0, 1)) ? name : name.substring(2, name.length() - 1);
  }

  @Override protected int getLayoutId() {
    return R.layout.activiety_phone_book;
  }

  @Override protected void initData() {
    permissionMessages.put(Manifest.permission.READ_CONTACTS,
        new String[] { getString(R.string.permission_of_contract),
            getString(R.string.permission_error_of_features) });
  }

  @Override protected void initListener() {
    // A refresh reloads with refresh set to true, so no loading dialog is shown. It also clears
    // the search, so the reloaded list appears unfiltered.
    refreshLayout.setOnRefreshListener(layout -> {
      requestContactPermission(true);
      searchEditText.setText("");
      layout.finishRefresh(500);
      layout.finishRefresh();
    });
    searchEditText.addTextChangedListener(new SearchTextWatcher(this));
    titleBar.getItemView(Gravity.START).setOnClickListener(v -> onBackPressed());
    sideBar.setTextView(dialogView);
    sideBar.setOnTouchingLetterChangedListener(letter -> {
      // The side bar's letter goes through getPositionForSection. A result of -1 means no contact
      // has that letter, and the list stays where it is.
      int position = contactAdapter.getPositionForSection(letter.charAt(0));
      if (position != -1) {
        listView.setSelection(position);
      }
    });
  }

  @Override protected void initView() {
    titleBar       = findViewById(R.id.titleBar);
    refreshLayout  = findViewById(R.id.refresh_layout);
    listView       = findViewById(R.id.lv_contact);
    dialogView     = findViewById(R.id.dialog);
    sideBar        = findViewById(R.id.sidrbar);
    searchEditText = findViewById(R.id.search_phone_book);

    requestContactPermission(false);
    initListView();
  }
}
