/*
 * Follows pushed messages through the app. Two pushes delivered through PushManager are stored and
 * light the message icon on Home's title. They are listed newest first in MyMsgActivity, opened
 * from the third pager page; opening the list marks them read, and each row opens its web page.
 * Clearing empties both the list and the store, and pausing and resuming Home then restores the
 * page's message text colour.
 */
package com.solvevan.driver.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.igexin.sdk.PushManager;
import com.solvevan.driver.R;
import com.solvevan.driver.StubSupport;
import com.solvevan.driver.ui.widget.CustomTitleLayout;
import com.solvevan.driver.util.ApiConstants;
import com.solvevan.driver.util.AppUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MyMsgActivityTest {

	@Before
	public void setUp() {
		StubSupport.server();
		StubSupport.login();
	}

	private static View page(HomePageActivity home, int item) {
		// FragmentPagerAdapter tags its fragments "android:switcher:<pager id>:<position>", so
		// this lookup reaches a page by its index.
		Fragment fragment = home.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vPager + ":" + item);
		return fragment.getView();
	}

	@Test
	public void storedMessagesAreListedReadOpenedAndCleared() {
		ActivityController<HomePageActivity> controller = Robolectric.buildActivity(HomePageActivity.class).setup();
		HomePageActivity home = controller.get();
		CustomTitleLayout homeTitle = (CustomTitleLayout) page(home, 1).findViewById(R.id.title);
		// With no unread messages at start the icon is hidden.
		assertEquals(View.GONE, homeTitle.getMsgIcon().getVisibility());
		// two pushes the receiver stores: a balance change and a cancelled express order
		PushManager.getInstance().deliverMessage(home, "{\"cate\":\"CASH\",\"subCate\":\"CASH_IN\",\"title\":\"余额变动\",\"content\":\"收入 18 元\",\"createTime\":1700000000000}");
		PushManager.getInstance().deliverMessage(home, "{\"cate\":\"ORDER_OP\",\"subCate\":\"CANCEL_KUAICHE\",\"title\":\"订单取消\",\"content\":\"乘客取消了订单\",\"objId\":104,\"createTime\":1700000600000}");
		// Storing is asynchronous, so the test waits for the icon to show.
		StubSupport.await(() -> homeTitle.getMsgIcon().getVisibility() == View.VISIBLE);

		// The title's right text switches the pager to page 2.
		homeTitle.getRightTextView().performClick();
		StubSupport.await(() -> home.viewPager.getCurrentItem() == 2);
		TextView moreMsgText = (TextView) page(home, 2).findViewById(R.id.tv_msg);
		// The message text is white while unread messages exist.
		assertEquals(home.getResources().getColor(R.color.white), moreMsgText.getCurrentTextColor());
		page(home, 2).findViewById(R.id.rl_msg_bg).performClick();
		Intent next = shadowOf(home).getNextStartedActivity();
		MyMsgActivity msgs = Robolectric.buildActivity(MyMsgActivity.class, next).setup().get();
		ListView list = (ListView) msgs.findViewById(R.id.lv_order);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals(View.GONE, msgs.findViewById(R.id.tv_null).getVisibility());
		// Opening the list marks every message read.
		assertFalse(AppUtils.hasUnreadMsg(msgs));

		// newest first: the cancel opens its order page, the balance change the balance page
		list.performItemClick(null, 0, 0);
		// The cancel message builds its order URL from objId 104 and its subCate with the CANCEL_
		// prefix dropped: CANCEL_KUAICHE → KUAICHE.
		assertEquals(ApiConstants.BASE_URL_HTTP + "d/order.jsp?orderId=104&subCate=KUAICHE", shadowOf(msgs).getNextStartedActivity().getStringExtra("url"));
		list.performItemClick(null, 1, 1);
		assertEquals(ApiConstants.BASE_URL_HTTP + "d/balance.jsp", shadowOf(msgs).getNextStartedActivity().getStringExtra("url"));

		((CustomTitleLayout) msgs.findViewById(R.id.title)).getRightTextView().performClick();
		// Clearing asks for confirmation first.
		ShadowDialog.getLatestDialog().findViewById(R.id.ok_button).performClick();
		assertEquals(0, list.getAdapter().getCount());
		assertEquals(View.VISIBLE, msgs.findViewById(R.id.tv_null).getVisibility());
		// The stored messages are gone too, not only the list rows.
		assertEquals(0, AppUtils.loadMessages(msgs).size());

		// Resuming makes Home check again, and with nothing unread the text returns to its normal
		// colour.
		controller.pause().resume();
		assertEquals(home.getResources().getColor(R.color.more_item_textcolor), moreMsgText.getCurrentTextColor());
	}
}
