/*
 * Lets the user pick a driver to reassign to, from a list fetched either by route (type 0, needs
 * lineId) or by airport (type 1, needs airdromeId); all three values come from the intent.
 * onCreate wires up views and listeners in initViews, then setupData checks the ids and sends the
 * request, whose result goes to ContactsCallback. buildSortedContacts copies the entries and tags
 * each one with an A–Z or "#" sort letter taken from its pinyin. filterContacts narrows the list,
 * sorts it and hands it to the adapter. The SectionIndexer methods map list positions to sort
 * letters for the side bar, reading contactsList.
 */
package com.solvevan.driver.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.solvevan.driver.R;
import com.solvevan.driver.base.BaseActivity;
import com.solvevan.driver.entity.DriverContacts;
import com.solvevan.driver.net.HttpRequest;
import com.solvevan.driver.net.HttpRequester;
import com.solvevan.driver.net.response.ContactsListResData;
import com.solvevan.driver.ui.adapter.DriverContactsAdapter;
import com.solvevan.driver.ui.widget.ClearEditText;
import com.solvevan.driver.ui.widget.CustomTitleLayout;
import com.solvevan.driver.ui.widget.SideBar;
import com.solvevan.driver.util.ApiConstants;
import com.solvevan.driver.util.CharacterParser;
import com.solvevan.driver.util.ContactsComparator;
import com.solvevan.driver.util.ApiConstants.ContentType;
import com.solvevan.driver.util.ToastUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ContactsActivity extends BaseActivity implements SectionIndexer {

	@ViewInject(R.id.title)
	private CustomTitleLayout titleLayout;

	// 显示所有司机联系人的列表
	ListView contactListView;

	// 右边A-Z字母索引
	private SideBar sideBar;

	// 选中字母时，显示在中间的文本框
	private TextView letterDialog;

	// 联系人列表控制器
	DriverContactsAdapter contactsAdapter;

	private ClearEditText filterEdit;

	// 司机联系人列表
	List<DriverContacts> contactsList;

	// 用来列出列表的标题（数据过滤时，用来显示相应的标题）
	LinearLayout titleContainer;

	// 用来列出列表的分类(仅供查看用)
	TextView catalogText;

	// 找不到记录时显示的提示
	private TextView noFriendsText;

	// 汉字转换成拼音的类
	private CharacterParser characterParser;

	// 根据拼音来排序
	ContactsComparator pinyinComparator;

	int selectedPosition = -1;

	// 司机列表类型
	int type = 0;

	// 线路id
	private int lineId = 0;

	// 机场id
	private int airdromeId = 0;

	final CharSequence[] callOptions = { "拨打电话", "发送短信" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.contacts_layout);
		ViewUtils.inject(this);

		// All three extras default to -1 when absent, and -1 is the value every later check tests
		// for.
		this.type = this.getIntent().getIntExtra("type", -1);
		this.lineId = this.getIntent().getIntExtra("lineId", -1);
		this.airdromeId = this.getIntent().getIntExtra("airdromeId", -1);

		if (this.type == -1) {
			ToastUtils.showToast(this, "缺少type参数");
			finish();
		}

		// Views are set up before setupData, so the title bar exists when the title and back
		// button are configured.
		initViews();
		setupData();
	}

	private void setupData() {
		titleLayout.setTitle("选择改派司机");

		// A type other than 0 or 1 sends no request, but the title and back button are still set.
		if (this.type == 0) {
			if (this.lineId == -1) {
				ToastUtils.showToast(this, "缺少lineId参数");
				finish();
			} else {
				requestDrivers(this.type);
			}
		} else if (this.type == 1) {
			if (this.airdromeId == -1) {
				ToastUtils.showToast(this, "缺少airdromeId参数");
				finish();
			} else {
				requestDrivers(this.type);
			}
		}

		titleLayout.setLeftText("返回");

		titleLayout.setLeftButtonClick(new ContactsCloseListener(this));
	}

	private void requestDrivers(int type) {

		this.showLoading("获取司机列表中...");

		HttpRequest request = new HttpRequest<ContactsListResData>();

		// 区分接口参数
		if (type == 0) {
			// 按线路获取司机列表
			request.setUrl(ApiConstants.URL_GET_DRIVER_TELS + "?lineId="
					+ this.lineId);
		} else if (type == 1) {
			// 按机场获取司机列表
			request.setUrl(ApiConstants.URL_GET_AIRDROME_DRIVER_TELS + "?airdromeId="
					+ this.airdromeId);
		}

		// The id is already in the query string, so this form POST sends no body fields.
		request.setMethod(HttpMethod.POST);
		request.setContentType(ContentType.FORM);
		request.setResponseType(ContactsListResData.class);

		// ContactsCallback receives the list response and is given this activity.
		new HttpRequester().send(request, new ContactsCallback(this), this);
	}

	/*
	 * 初始化视图
	 */
	private void initViews() {
		// 标题容器
		titleContainer = (LinearLayout) findViewById(R.id.title_layout);
		// 标题
		catalogText = (TextView) findViewById(R.id.title_layout_catalog);
		// 如果没有司机，显示提示
		noFriendsText = (TextView) findViewById(R.id.title_layout_no_friends);

		// 实例化汉字转拼音类
		characterParser = CharacterParser.getInstance();

		// Used by filterContacts to sort every list it hands to the adapter.
		pinyinComparator = new ContactsComparator();

		sideBar = (SideBar) findViewById(R.id.sidrbar);
		letterDialog = (TextView) findViewById(R.id.dialog);
		// While a letter is touched, the side bar shows it in this centered text view.
		sideBar.setTextView(letterDialog);

		// 设置右侧触摸监听
		sideBar.setOnTouchingLetterChangedListener(new ContactsSideBarListener(
				this));

		contactListView = (ListView) findViewById(R.id.country_lvcountry);
		contactListView.setOnItemClickListener(new ContactsItemClickListener(
				this));

		filterEdit = (ClearEditText) findViewById(R.id.filter_edit);

		// 根据输入框输入值的改变来过滤搜索
		filterEdit.addTextChangedListener(new ContactsSearchWatcher(this));
	}

	/*
	 * 构建带排序字母的司机联系人列表
	 */
	List<DriverContacts> buildSortedContacts(
			List<DriverContacts> contacts) {
		// Returns null, not an empty list, for null or empty input, so callers must check for it.
		// Each entry is a new object, so the input list is left unchanged.
		if (contacts != null && contacts.size() > 0) {
			List<DriverContacts> driverContacts = new ArrayList<DriverContacts>();

			DriverContacts item = null;
			for (DriverContacts dc : contacts) {
				item = new DriverContacts();
				item.setDriverId(dc.getDriverId());
				item.setTel(dc.getTel());
				item.setRealName(dc.getRealName());

				// 汉字转换成拼音
				String pinyin = characterParser.toPinyin(dc.getRealName());
				// Only the first pinyin character decides the group. Example: pinyin "zhang" gives
				// "Z", while pinyin starting with a digit fails the A-Z test and gives "#".
				String firstCharacter = pinyin.substring(0, 1).toUpperCase();

				// 正则表达式，判断首字母是否是英文字母
				if (firstCharacter.matches("[A-Z]")) {
					item.setSortLetters(firstCharacter.toUpperCase());
				} else {
					item.setSortLetters("#");
				}

				// 放入队列
				driverContacts.add(item);
			}

			return driverContacts;
		}
		return null;
	}

	/*
	 * 根据输入框中的值来过滤数据并更新ListView
	 */
	void filterContacts(String filter) {
		// Does nothing when no contacts are loaded, leaving the adapter and the empty-list text as
		// they were.
		if (this.contactsList != null && this.contactsList.size() > 0) {
			List<DriverContacts> filteredList = new ArrayList<DriverContacts>();

			if (TextUtils.isEmpty(filter)) {
				// With an empty filter the full list object itself is used, so the sort below
				// reorders contactsList in place.
				filteredList = this.contactsList;
				this.noFriendsText.setVisibility(View.GONE);
			} else {
				filteredList.clear();

				for (DriverContacts dc : this.contactsList) {
					String realName = dc.getRealName();
					// Keeps a contact if the filter is a substring of the real name or a prefix of
					// its pinyin. Example: "li" keeps a name whose pinyin starts with "li".
					// startsWith compares case-sensitively.
					if (realName.indexOf(filter.toString()) != -1
							|| characterParser.toPinyin(realName).startsWith(
									filter.toString())) {
						filteredList.add(dc);
					}
				}
			}

			// 根据名字进行排序
			Collections.sort(filteredList, pinyinComparator);

			// 重置列表
			this.contactsAdapter.setContacts(filteredList);

			// 如果没有好友，就显示无
			if (filteredList.size() == 0) {
				this.noFriendsText.setVisibility(View.VISIBLE);
			} else {
				this.noFriendsText.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public Object[] getSections() {
		// No section objects are provided; the side bar works only through the position and
		// section mapping methods below.
		return null;
	}

	/**
	 * 根据ListView的当前位置获取分类的首字母的Char ascii值
	 */
	@Override
	public int getSectionForPosition(int position) {
		try {
			// The section value is the character code of the sort letter, e.g. "B" gives 66. Any
			// failure, such as a null list or an out-of-range position, returns 0.
			return this.contactsList.get(position).getSortLetters().charAt(0);
		} catch (Exception e) {
		}

		return 0;
	}

	/**
	 * 根据分类的首字母的Char ascii值获取其第一次出现该首字母的位置
	 */
	@Override
	public int getPositionForSection(int section) {
		// Linear scan returning the first index whose sort letter matches, or -1 if none does.
		// Example: section 66 returns the first entry grouped under B.
		for (int i = 0; i < contactsList.size(); i++) {
			// 得到拼音的A,B等
			String cata = contactsList.get(i).getSortLetters();

			// 分类的首字母，是否和 参数相同
			if (cata.toUpperCase().charAt(0) == section) {
				return i;
			}
		}

		return -1;
	}
}
