package com.solrenix.sdk.ui.contact;

import static com.solrenix.testing.TestHost.settle;
import static com.solrenix.testing.TestHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.solrenix.sdk.R;
import com.solrenix.sdk.permission.PActivity;
import com.solrenix.sdk.permission.PermissionManager;
import com.solrenix.sdk.ui.contact.a_z.SideBar;
import com.solrenix.sdk.website.js.api.entry.ContactEntry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PhoneBookActivityTest {

    /** The device's contacts provider: one row (name, number) per phone number. */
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

    @Before
    public void contacts() throws Exception {
        // A new process: the permission manager binds the application of its first caller.
        Field manager = PermissionManager.class.getDeclaredField("instance");
        manager.setAccessible(true);
        manager.set(null, null);
        Robolectric.setupContentProvider(PhoneContacts.class, ContactsContract.AUTHORITY);
        PhoneContacts.ROWS.clear();
        PhoneContacts.ROWS.add(new String[]{"张三", "13800138000"});
        PhoneContacts.ROWS.add(new String[]{"李四", "13900000000"});
        PhoneContacts.ROWS.add(new String[]{"Tom", "10086"});
        PhoneContacts.ROWS.add(new String[]{"阿明", "13700000000"});
    }

    /** Each row as shown: its letter header (or "-") and its name. */
    private static String rows(ListView list) {
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            TextView header = row.findViewById(R.id.tv_catagory);
            shown.append(header.getVisibility() == View.VISIBLE ? header.getText() : "-")
                    .append(((TextView) row.findViewById(R.id.tv_name)).getText()).append(' ');
        }
        return shown.toString().trim();
    }

    private static void touch(View view, int action, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 10, y, 0));
    }

    @Test
    public void listIsSortedSearchedIndexedRefreshedAndATapReturnsTheContact() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        PhoneBookActivity book = Robolectric.buildActivity(PhoneBookActivity.class).setup().get();
        ListView list = book.findViewById(R.id.lv_contact);
        waitFor(() -> list.getAdapter().getCount() == 4);
        assertEquals("A阿明 L李四 Z张三 -Z(Tom)", rows(list));

        EditText search = book.findViewById(R.id.search_phone_book);
        search.setText("四");
        assertEquals("L李四", rows(list));
        search.setText("");

        SideBar sideBar = book.findViewById(R.id.sidrbar);
        TextView popup = book.findViewById(R.id.dialog);
        touch(sideBar, MotionEvent.ACTION_DOWN, sideBar.getHeight() * 25.5f / 27);
        assertEquals(View.VISIBLE, popup.getVisibility());
        assertEquals("Z", popup.getText().toString());
        assertEquals(2, list.getSelectedItemPosition());
        touch(sideBar, MotionEvent.ACTION_UP, 0);
        assertEquals(View.INVISIBLE, popup.getVisibility());

        search.setText("李");
        PhoneContacts.ROWS.add(new String[]{"陈五", "10010"});
        SmartRefreshLayout refresh = book.findViewById(R.id.refresh_layout);
        for (int y = 5; y <= 400; y += 20) {
            touch(refresh, y == 5 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, y);
        }
        touch(refresh, MotionEvent.ACTION_UP, 400);
        waitFor(() -> list.getAdapter().getCount() == 5 && refresh.getState() == RefreshState.None);
        assertEquals("A阿明 C陈五 L李四 Z张三 -Z(Tom)", rows(list));

        list.performItemClick(null, 4, 4);
        assertEquals(Activity.RESULT_OK, shadowOf(book).getResultCode());
        ContactEntry picked = shadowOf(book).getResultIntent().getParcelableExtra("contact_info");
        assertEquals("Tom", picked.getName());
        assertEquals("10086", picked.getNumber());
    }

    @Test
    public void deniedContactsPermissionLoadsNothing() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_CONTACTS);
        PhoneBookActivity book = Robolectric.buildActivity(PhoneBookActivity.class).setup().get();
        assertEquals(PActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        settle();
        assertEquals(0, ((ListView) book.findViewById(R.id.lv_contact)).getAdapter().getCount());
    }
}
