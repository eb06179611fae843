/*
 * Shows a list of phone contacts as rows, each with its name, phone and the name's first
 * character. A letter header appears only on the first row of each sort letter. It also works as a
 * SectionIndexer, so a letter can be mapped to the index of its first row for the side bar's
 * jumps. setContacts swaps the whole backing list and redraws it.
 */
package com.solrenix.sdk.ui.contact;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.solrenix.sdk.R;
import com.solrenix.sdk.ui.contact.a_z.BeanPhoneDto;

import java.util.List;

public class ContactAdapter extends BaseAdapter implements SectionIndexer {
  private List<BeanPhoneDto> contacts;
  private Context            context;

  public void setContacts(List<BeanPhoneDto> contacts) {
    this.contacts = contacts;
    notifyDataSetChanged();
  }

  public ContactAdapter(Context context, List<BeanPhoneDto> list) {
    this.context = context;
    this.contacts = list;
  }

  @Override public int getCount() {
    return contacts.size();
  }

  @Override public Object getItem(int position) {
    return contacts.get(position);
  }

  @Override public long getItemId(int position) {
    return position;
  }

  /**
   * 根据ListView的当前位置获取分类的首字母的char ascii值
   */
  public int getSectionForPosition(int position) {
    // The section is the raw first character of the sort letters as an int, so 'A' gives 65. It is
    // not upper-cased here, unlike the lookup below.
    return contacts.get(position).getSortLetters().charAt(0);
  }

  /**
   * 根据分类的首字母的Char ascii值获取其第一次出现该首字母的位置
   */
  public int getPositionForSection(int section) {
    // This is a linear scan that returns the first index whose upper-cased sort letter equals the
    // section. For sort letters A, A, B, section 'B' gives 2, and a letter with no rows gives -1.
    for (int i = 0; i < getCount(); i++) {
      String sortStr = contacts.get(i).getSortLetters();
      char   firstChar = sortStr.toUpperCase().charAt(0);
      if (firstChar == section) {
        return i;
      }
    }

    return -1;
  }

  @Override public Object[] getSections() {
    return null;
  }

  @Override public View getView(final int position, View view, ViewGroup viewGroup) {
    ViewHolder     holder;
    BeanPhoneDto contact =
        contacts.get(position);

    // Recycled rows reuse the holder stored in the tag, which saves a findViewById call for each
    // field on every bind.
    if (view == null) {
      holder = new ViewHolder();
      view = LayoutInflater.from(context).inflate(R.layout.item_phone_book, null);
      holder.category = view.findViewById(R.id.tv_catagory);
      holder.name = view.findViewById(R.id.tv_name);
      holder.phone = view.findViewById(R.id.tv_phone);
      holder.nameInitial = view.findViewById(R.id.tv_name_sx);
      holder.item = view.findViewById(R.id.linear_item);
      view.setTag(holder);
    } else {
      holder = (ViewHolder) view.getTag();
    }

    // 根据position获取分类的首字母的Char ascii值
    int section = getSectionForPosition(position);

    // 如果当前位置等于该分类首字母的Char的位置，则认为该位置为该分类的第一个Item
    if (position == getPositionForSection(section)) {
      // The header shows only on a letter's first row. With rows A, A, B, rows 0 and 2 show a
      // header and row 1 hides it.
      holder.category.setVisibility(View.VISIBLE);
      holder.category.setText(contact.getSortLetters());
    } else {
      holder.category.setVisibility(View.GONE);
    }
    holder.name.setText(contact.getName());
    holder.phone.setText(contact.getTelPhone());
    String name = contact.getName();
    // An empty name would make substring throw, so the initial falls back to "Z".
    if (!name.equals("")) {
      String firstName = name.substring(0, 1);
      holder.nameInitial.setText(firstName);
    } else {
      holder.nameInitial.setText("Z");
    }
    return view;
  }

  /**
   * Holds a row's child views, so a recycled row can be filled without looking them up again.
   */
  final static class ViewHolder {
    TextView     category;
    TextView     name;
    TextView     phone;
    TextView     nameInitial;
    LinearLayout item;
  }
}
