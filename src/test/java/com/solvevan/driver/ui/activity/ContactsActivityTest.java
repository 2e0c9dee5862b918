/*
 * Drives ContactsActivity under Robolectric against the stub server with a logged-in driver. It
 * checks that a line's drivers load sorted by initial letter, that the side bar jumps the list and
 * the search box narrows it, that picking a row returns that driver as the result, and that a
 * missing launch extra closes the screen with a toast. Every test opens the screen through open,
 * which blocks until the screen has either finished or built its adapter, so no assertion runs
 * against a half-loaded list.
 */
package com.solvevan.driver.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.solvevan.driver.R;
import com.solvevan.driver.StubSupport;
import com.solvevan.driver.entity.DriverContacts;
import com.solvevan.driver.util.ContactsComparator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ContactsActivityTest {

	@Before
	public void setUp() {
		// Order matters: the stub server comes up first, then the driver session, and only after
		// both does any test build the activity.
		StubSupport.server();
		StubSupport.login();
	}

	private ContactsActivity open(Intent intent) {
		ContactsActivity contacts = Robolectric.buildActivity(ContactsActivity.class, intent).setup().get();
		// A rejected intent finishes the activity without ever building an adapter, so the wait
		// accepts either outcome; waiting on the adapter alone would never succeed for the
		// missing-extra cases.
		StubSupport.await(() -> contacts.isFinishing() || contacts.contactsAdapter != null);
		return contacts;
	}

	private String name(ListView list, int position) {
		// Every row item is a DriverContacts, so the cast holds for any valid position; the real
		// name is what the assertions compare.
		return ((DriverContacts) list.getItemAtPosition(position)).getRealName();
	}

	@Test
	public void pickADriverOfTheLine() {
		ContactsActivity contacts = open(new Intent().putExtra("type", 0).putExtra("lineId", 11));
		ListView list = contacts.findViewById(R.id.country_lvcountry);
		assertEquals(2, list.getCount());
		assertEquals("李师傅", name(list, 0));
		assertEquals("王师傅", name(list, 1));
		// Row views exist only after measure and layout; without these two calls getChildAt
		// returns null.
		list.measure(480, 800);
		list.layout(0, 0, 480, 800);
		assertEquals("L", ((TextView) list.getChildAt(0).findViewById(R.id.catalog)).getText().toString());
		assertEquals("W", ((TextView) list.getChildAt(1).findViewById(R.id.catalog)).getText().toString());

		// The side bar: W is the 23rd of its 27 letters.
		View sideBar = contacts.findViewById(R.id.sidrbar);
		// At 270 px for 27 letters each letter gets 10 px, so a touch at y=225 lands in slot
		// 225/10 = 22 counting from zero, which is W.
		sideBar.layout(0, 0, 30, 270);
		sideBar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 225, 0));
		// The list is laid out again, only 40 px high, so that the jump to position 1 shows up in
		// getFirstVisiblePosition.
		list.layout(0, 0, 480, 40);
		assertEquals(1, list.getFirstVisiblePosition());
		assertEquals("W", ((TextView) contacts.findViewById(R.id.dialog)).getText().toString());

		EditText search = contacts.findViewById(R.id.filter_edit);
		// The pinyin "wang" matches only 王师傅, so one row is left.
		search.setText("wang");
		assertEquals(1, list.getCount());
		assertEquals("王师傅", name(list, 0));
		// No name contains 张, so the list empties and the no-friends panel shows.
		search.setText("张");
		assertEquals(0, list.getCount());
		assertEquals(View.VISIBLE, contacts.findViewById(R.id.title_layout_no_friends).getVisibility());
		search.setText("");
		assertEquals(2, list.getCount());

		// Position 1 is 王师傅, whose driver id 3 comes back in the "contacts" extra together with
		// RESULT_OK.
		shadowOf(list).performItemClick(1);
		assertTrue(contacts.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(contacts).getResultCode());
		assertEquals(3, ((DriverContacts) shadowOf(contacts).getResultIntent().getSerializableExtra("contacts")).getDriverId());

		// names under the same letter, "#" too, sort as equals
		DriverContacts first = new DriverContacts();
		DriverContacts second = new DriverContacts();
		first.setSortLetters("#");
		second.setSortLetters("#");
		assertEquals(0, new ContactsComparator().compare(first, second));
	}

	@Test
	public void missingExtrasCloseTheScreen() {
		// Each required extra is checked in turn: no type, then type 0 without lineId, then type 1
		// without airdromeId; each case toasts the missing name and finishes the screen.
		ContactsActivity contacts = open(new Intent());
		assertEquals("缺少type参数", ShadowToast.getTextOfLatestToast());
		assertTrue(contacts.isFinishing());
		contacts = open(new Intent().putExtra("type", 0));
		assertEquals("缺少lineId参数", ShadowToast.getTextOfLatestToast());
		assertTrue(contacts.isFinishing());
		contacts = open(new Intent().putExtra("type", 1));
		assertEquals("缺少airdromeId参数", ShadowToast.getTextOfLatestToast());
		assertTrue(contacts.isFinishing());
		// Type 1 with an airdromeId loads that airport's drivers, two of them here.
		contacts = open(new Intent().putExtra("type", 1).putExtra("airdromeId", 5));
		assertEquals(2, contacts.contactsAdapter.getCount());
	}
}
