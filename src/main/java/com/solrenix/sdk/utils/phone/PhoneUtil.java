/*
 * Loads contacts as BeanPhoneDto rows from the phone-number table and tests names for Han script.
 * readPhoneContacts reads the two columns in PROJECTION order and cleans each value; isChinese is
 * static and needs no instance.
 */
package com.solrenix.sdk.utils.phone;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.solrenix.sdk.ui.contact.a_z.BeanPhoneDto;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the phone's contacts. The caller must hold READ_CONTACTS.
 */
public class PhoneUtil {
    /**
     * Indexes 0 and 1 in readPhoneContacts depend on this order.
     */
    private static final String[] PROJECTION = {
            ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
            ContactsContract.CommonDataKinds.Phone.NUMBER};
    private static PhoneUtil instance;

    private PhoneUtil() {
    }

    public static synchronized PhoneUtil getInstance() {
        if (instance == null) {
            instance = new PhoneUtil();
        }
        return instance;
    }

    /**
     * One entry per phone number, with the contact's display name ("" when it has none) and the
     * number without spaces or dashes.
     */
    public List<BeanPhoneDto> readPhoneContacts(Context context) {
        List<BeanPhoneDto> list = new ArrayList<>();
        Cursor cursor = context.getContentResolver().query(
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI, PROJECTION, null, null, null);
        if (cursor == null) {
            return list;
        }
        try {
            // Rows come one per number, so a contact with two numbers gives two entries with the
            // same name.
            while (cursor.moveToNext()) {
                String name = cursor.getString(0);
                String number = cursor.getString(1);
                BeanPhoneDto dto = new BeanPhoneDto();
                dto.setName(name == null ? "" : name.trim());
                // e.g. "010-1234 5678" becomes "01012345678"; other characters such as "+" or "("
                // stay.
                dto.setTelPhone(number == null ? "" : number.replaceAll("[\\s-]", ""));
                list.add(dto);
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    /**
     * 是否全为汉字
     */
    public static boolean isChinese(String str) {
        if (str == null || str.isEmpty()) {
            return false;
        }
        for (int i = 0; i < str.length(); i++) {
            // Each UTF-16 unit is tested on its own, so "张三" is true and "张3" is false. A Han
            // character outside the BMP is false, because its surrogate halves have no script.
            if (Character.UnicodeScript.of(str.charAt(i)) != Character.UnicodeScript.HAN) {
                return false;
            }
        }
        return true;
    }
}
