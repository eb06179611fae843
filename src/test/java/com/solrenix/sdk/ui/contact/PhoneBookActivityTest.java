/*
 * Drives the contact-picker screen end to end under Robolectric against an in-memory contacts
 * provider. PhoneContacts answers every query from the static ROWS list and can hold reads back
 * with its latch. The @Before method resets both and seeds four contacts, so each test starts from
 * the same data. The main test follows a page's pickContact call through the home screen,
 * ResultActivity and PhoneBookActivity. It checks sorting, search, the letter side bar and
 * pull-to-refresh, then returns the picked contact to the page's callback. The other tests cover a
 * search typed before the load finishes and a denied contacts permission.
 */
package com.solrenix.sdk.ui.contact;

import static com.solrenix.testing.TestHost.callNative;
import static com.solrenix.testing.TestHost.newProcess;
import static com.solrenix.testing.TestHost.settle;
import static com.solrenix.testing.TestHost.waitFor;
import static com.solrenix.testing.TestHost.webView;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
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
import com.solrenix.sdk.ui.activity.HomeAct;
import com.solrenix.sdk.ui.activity.ResultActivity;
import com.solrenix.sdk.ui.contact.a_z.SideBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

@RunWith(RobolectricTestRunner.class)
public class PhoneBookActivityTest {

    /** The device's contacts provider: one row (name, number) per phone number. */
    public static class PhoneContacts extends ContentProvider {
        static final List<String[]> ROWS = new ArrayList<>();
        /** Reading waits for this. */
        static CountDownLatch ready = new CountDownLatch(0);

        @Override public boolean onCreate() { return true; }

        /**
         * Builds a cursor with exactly the requested columns. The NUMBER column gets a row's
         * second element and every other column gets its first, the name. Selection, arguments and
         * sort order are ignored, so any ordering seen on screen comes from the activity.
         */
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            try {
                ready.await();
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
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
        newProcess();
        // Registers the provider under the contacts authority so the activity's queries reach
        // PhoneContacts; newProcess first drops the permission manager singleton left by an
        // earlier test.
        Robolectric.setupContentProvider(PhoneContacts.class, ContactsContract.AUTHORITY);
        PhoneContacts.ROWS.clear();
        PhoneContacts.ready = new CountDownLatch(0);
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
            // A hidden header prints as "-", so the expected strings show which rows start a new
            // letter group.
            shown.append(header.getVisibility() == View.VISIBLE ? header.getText() : "-")
                    .append(((TextView) row.findViewById(R.id.tv_name)).getText()).append(' ');
        }
        return shown.toString().trim();
    }

    private static void touch(View view, int action, float y) {
        // Builds a single-pointer event at x = 10 and the given y, and sends it through the view's
        // normal touch dispatch.
        view.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 10, y, 0));
    }

    @Test
    public void pageGetsTheContactPickedFromTheSortedSearchedIndexedList() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        HomeAct home = Robolectric.buildActivity(HomeAct.class, new Intent().putExtra("activity_intent_url_key", "file:///a")).setup().get();
        callNative(webView(home), "pickContact", "{}", "cb");
        Intent result = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ResultActivity host = Robolectric.buildActivity(ResultActivity.class, result).setup().get();
        Intent phoneBook = shadowOf(host).getNextStartedActivityForResult().intent;
        PhoneBookActivity book = Robolectric.buildActivity(PhoneBookActivity.class, phoneBook).setup().get();
        ListView list = book.findViewById(R.id.lv_contact);
        // The load is asynchronous, so the list is read only once all four seeded rows are in the
        // adapter.
        waitFor(() -> list.getAdapter().getCount() == 4);
        assertEquals("A阿明 L李四 Z张三 -Z(Tom)", rows(list));

        EditText search = book.findViewById(R.id.search_phone_book);
        // Filtering happens as the text changes, with no submit; clearing it brings the full list
        // back for the next steps.
        search.setText("四");
        assertEquals("L李四", rows(list));
        search.setText("");

        SideBar sideBar = book.findViewById(R.id.sidrbar);
        TextView popup = book.findViewById(R.id.dialog);
        // Touches the middle of the 26th of 27 equal bands down the side bar (25.5 / 27 of its
        // height). The test expects that band to be Z, to show the popup and to select position 2,
        // the Z张三 row.
        touch(sideBar, MotionEvent.ACTION_DOWN, sideBar.getHeight() * 25.5f / 27);
        assertEquals(View.VISIBLE, popup.getVisibility());
        assertEquals("Z", popup.getText().toString());
        assertEquals(2, list.getSelectedItemPosition());
        touch(sideBar, MotionEvent.ACTION_UP, 0);
        assertEquals(View.INVISIBLE, popup.getVisibility());

        // The search text stays at "李" while a fifth contact is added. The expected list after the
        // refresh holds all five rows, so a refresh must show the whole list despite the typed
        // text.
        search.setText("李");
        PhoneContacts.ROWS.add(new String[]{"陈五", "10010"});
        SmartRefreshLayout refresh = book.findViewById(R.id.refresh_layout);
        // Drags downward from y = 5 to y = 385 in 20-pixel steps (one DOWN, then 19 MOVEs), far
        // enough to start the layout's pull-to-refresh.
        for (int y = 5; y <= 400; y += 20) {
            touch(refresh, y == 5 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, y);
        }
        touch(refresh, MotionEvent.ACTION_UP, 400);
        // Waits both for the reloaded rows and for the layout to leave its refreshing state.
        waitFor(() -> list.getAdapter().getCount() == 5 && refresh.getState() == RefreshState.None);
        assertEquals("A阿明 C陈五 L李四 Z张三 -Z(Tom)", rows(list));

        // Position 4 is the Tom row, the last in the expected order.
        list.performItemClick(null, 4, 4);
        assertEquals(Activity.RESULT_OK, shadowOf(book).getResultCode());
        // Hands the picker's result back to ResultActivity, as the system would on finish;
        // ResultActivity then answers the page's cb callback with the contact's number and name.
        shadowOf(host).receiveResult(phoneBook, Activity.RESULT_OK, shadowOf(book).getResultIntent());
        waitFor(() -> String.valueOf(shadowOf(webView(home)).getLastEvaluatedJavascript()).startsWith("cb("));
        assertEquals("cb({\"code\":0,\"data\":\"{\\\"mobileNo\\\":\\\"10086\\\",\\\"name\\\":\\\"Tom\\\"}\"}.data);delete window.cb",
                shadowOf(webView(home)).getLastEvaluatedJavascript());
    }

    @Test
    public void searchTypedBeforeTheContactsLoadFiltersThem() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        // With a count of 1 the provider blocks the load until after the search text is typed.
        // setup() still returns, so the test relies on the load running off the main thread.
        PhoneContacts.ready = new CountDownLatch(1);
        PhoneBookActivity book = Robolectric.buildActivity(PhoneBookActivity.class).setup().get();
        ((EditText) book.findViewById(R.id.search_phone_book)).setText("四");
        PhoneContacts.ready.countDown();
        ListView list = book.findViewById(R.id.lv_contact);
        // Waits for any rows at all: the filter must already apply to the first batch the adapter
        // shows.
        waitFor(() -> list.getAdapter().getCount() > 0);
        assertEquals("L李四", rows(list));
    }

    @Test
    public void deniedContactsPermissionLoadsNothing() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_CONTACTS);
        PhoneBookActivity book = Robolectric.buildActivity(PhoneBookActivity.class).setup().get();
        // With the permission denied, the activity starts the permission screen instead of
        // loading.
        assertEquals(PActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        // Runs the looper for a while, so that a late load would have had time to fill the list.
        settle();
        assertEquals(0, ((ListView) book.findViewById(R.id.lv_contact)).getAdapter().getCount());
    }
}
