package com.solrenix.sdk.ui.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;

import com.solrenix.sdk.ui.contact.a_z.BeanPhoneDto;
import com.solrenix.sdk.ui.contact.a_z.ContactComparator;
import com.solrenix.sdk.ui.contact.a_z.LetterConverter;
import com.solrenix.sdk.utils.phone.PhoneUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ContactPickerTest {

    /** The device's contacts: one row per phone number, as the contacts provider answers. */
    public static class PhoneContacts extends ContentProvider {
        static final List<String[]> ROWS = new ArrayList<>();

        @Override public boolean onCreate() { return true; }

        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            for (String[] row : ROWS) {
                Object[] values = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    values[i] = projection[i].equals(ContactsContract.CommonDataKinds.Phone.NUMBER) ? row[1] : row[0];
                }
                cursor.addRow(values);
            }
            return cursor;
        }

        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void chineseNamesSortUnderTheirPinyinLetterAndHashGoesLast() {
        assertTrue(LetterConverter.convert("张三").startsWith("zhang"));
        assertTrue(LetterConverter.convert("Z(Tom)").startsWith("Z"));
        assertTrue(PhoneUtil.isChinese("李"));
        assertFalse(PhoneUtil.isChinese("T"));
        List<BeanPhoneDto> list = new ArrayList<>(Arrays.asList(dto("#"), dto("Z"), dto("#"), dto("A"), dto("L")));
        list.sort(new ContactComparator());
        StringBuilder order = new StringBuilder();
        list.forEach(d -> order.append(d.getSortLetters()));
        assertEquals("ALZ##", order.toString());
    }

    @Test
    public void phoneContactsAreReadWithNameAndPlainNumber() {
        Robolectric.setupContentProvider(PhoneContacts.class, ContactsContract.AUTHORITY);
        PhoneContacts.ROWS.clear();
        PhoneContacts.ROWS.add(new String[]{"张三", "138 0013-8000"});
        PhoneContacts.ROWS.add(new String[]{null, "10086"});
        List<BeanPhoneDto> read = PhoneUtil.getInstance().readPhoneContacts(RuntimeEnvironment.getApplication());
        assertEquals(2, read.size());
        assertEquals("张三", read.get(0).getName());
        assertEquals("13800138000", read.get(0).getTelPhone());
        assertEquals("", read.get(1).getName());
        assertEquals("#", read.get(1).getSortLetters());
    }

    private static BeanPhoneDto dto(String letter) {
        BeanPhoneDto dto = new BeanPhoneDto();
        dto.setSortLetters(letter);
        return dto;
    }
}
