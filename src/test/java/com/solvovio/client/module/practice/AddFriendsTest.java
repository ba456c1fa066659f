/*
 * Registers a test ContentProvider under the contacts authority, grants READ_CONTACTS, and opens
 * the practice friends web page. The page's right button leads to AddFriendsActivity, where the
 * test checks which contacts are listed and that two rows show the already-friends text after the
 * first row is added. The provider answers two kinds of query: the list of contact ids, and the
 * phone number of the one contact whose id ends the selection.
 */
package com.solvovio.client.module.practice;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.webkit.WebView;

import com.fewa.xhea.R;
import com.solvovio.client.AppTestCase;
import com.solvovio.client.module.college_fx.Taps;
import com.solvovio.client.module.common.Web2Activity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 34: the + on a practice page opens the phone's contacts who practise; adding one makes them a friend. */
public class AddFriendsTest extends AppTestCase {

    /** The phone's address book: two contacts who practise and one who does not. */
    public static class Contacts extends ContentProvider {
        /**
         * Each row holds a contact id and a phone number; the names the screen shows are not
         * stored here, since the provider keeps only ids and numbers.
         */
        static final String[][] PEOPLE = {{"1", "13911112222"}, {"2", "13933334444"}, {"3", "13800001111"}};

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // A query on the contacts URI returns only the _ID column, with one row per contact.
            if (uri.equals(ContactsContract.Contacts.CONTENT_URI)) {
                MatrixCursor people = new MatrixCursor(new String[]{ContactsContract.Contacts._ID});
                for (String[] person : PEOPLE) {
                    people.addRow(new Object[]{person[0]});
                }
                return people;
            }
            // Any other URI is handled as a phone lookup on the selection's ending; for example, a
            // selection ending in = 2 yields 13933334444, and a selection with no matching id
            // gives an empty cursor.
            MatrixCursor phones = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER});
            for (String[] person : PEOPLE) {
                if (selection.endsWith("= " + person[0])) {
                    phones.addRow(new Object[]{person[1]});
                }
            }
            return phones;
        }

        /**
         * Returning true reports that the provider loaded; insert and getType give null, and
         * delete and update report 0 rows.
         */
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void contactsWhoPractiseAreListedAndCanBeAdded() {
        login();
        // The provider and the permission are set up before the page is built, so the friends
        // screen reads these contacts.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        Web2Activity page = Robolectric.buildActivity(Web2Activity.class, Web2Activity.createIntent(RuntimeEnvironment.getApplication(),
                backend.url() + "files/practice_friends.html?app_html_id=1&app_html_type=trainer-friend-add", "练习好友")).setup().get();
        WebView web = page.findViewById(R.id.webView);
        // Reports full load progress to the page's WebChromeClient directly; the right button is
        // tapped only after this.
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        Taps.laidOut(page);
        Taps.waitForNextTap();
        Taps.tapShown(page.findViewById(R.id.btn_right));
        AddFriendsActivity friends = Robolectric.buildActivity(AddFriendsActivity.class, Taps.started(page, AddFriendsActivity.class)).setup().get();
        idle();
        // Two contacts must be listed by name and the third must not; the message shows the full
        // text list.
        List<String> shown = texts(Taps.laidOut(friends));
        assertTrue(shown.toString(), shown.contains("王乐乐"));
        assertTrue(shown.contains("李思雨"));
        assertFalse(shown.contains("赵子涵"));

        // After the add button on row 0 is clicked, exactly two rows must show the already-friends
        // text; only the count is checked, not which rows.
        friends.rv_users.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_add).performClick();
        idle();
        assertEquals(2, java.util.Collections.frequency(texts(Taps.laidOut(friends)), "你们已经是好友啦!"));
    }
}
