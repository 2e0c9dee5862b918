/*
 * Driver profile page: a pull-to-refresh list of the driver's orders under a header showing name,
 * avatar, order count, praise rate, balance and star rating. onCreateView builds that header into
 * the inner ListView, fills the name and avatar from the stored driver record, and then calls
 * loadData. loadData, like onResume, acts only after the view is built and while the inherited
 * visible flag is set. Both reset pageIndex to 1, request that page of orders, and copy the
 * application's cached real-time info into the header.
 */
package com.solvevan.driver.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.solvevan.driver.PcbApplication;
import com.solvevan.driver.R;
import com.solvevan.driver.base.LazyFragment;
import com.solvevan.driver.db.DriverInfoDb;
import com.solvevan.driver.entity.RealTimeInfo;
import com.solvevan.driver.net.HttpRequest;
import com.solvevan.driver.net.HttpRequester;
import com.solvevan.driver.net.response.MyOrderListResData;
import com.solvevan.driver.ui.adapter.NearOrderAdapter;
import com.solvevan.driver.ui.widget.CircleImageView;
import com.solvevan.driver.util.ApiConstants;
import com.solvevan.driver.util.AppUtils;
import com.solvevan.driver.util.ApiConstants.ContentType;

public class PersonalDataFragment extends LazyFragment {

	PullToRefreshListView orderList;

	private CircleImageView avatarImage;

	private TextView nameText;

	private TextView orderNumText;

	private TextView praiseRateText;

	private TextView balanceText;

	private RatingBar starRating;

	private RelativeLayout balanceLayout;
	private RelativeLayout headLayout;

	private ImageView backButton;

	NearOrderAdapter orderAdapter;

	private boolean viewCreated;

	/**
	 * A 1-based page number requested by loadOrders. loadData, onResume and pull-down reset it to
	 * 1, and showEmptyState acts only on page 1.
	 */
	int pageIndex = 1;

	/**
	 * Page size, sent as the rows parameter.
	 */
	int pageRows = 10;

	int totalCount;

	TextView emptyText;

	public static PersonalDataFragment newInstance() {
		PersonalDataFragment fragment = new PersonalDataFragment();
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * The name is set only when a driver record exists. The avatar URL is built from the driver
	 * id, and any exception is swallowed, including the one raised when no record exists, which
	 * leaves the avatar unset.
	 */
	private void loadDriverInfo() {
		try {
			DriverInfoDb driver = AppUtils.getDriverInfo(getActivity());
			if (driver != null) {
				nameText.setText(driver.getDriverName());
			}
			String url = AppUtils.buildAvatarUrl(driver.getDriverId(),
					AppUtils.ImageOwner.DRIVER, AppUtils.AvatarSize.BIG);
			ImageLoader.getInstance().displayImage(url, avatarImage);
		} catch (Exception e) {

		}

	}

	/**
	 * A missing count shows "0", a missing rating shows "100%", and missing cash leaves the
	 * balance text unchanged. The star average is truncated to an int, so 4.8 shows 4 stars. A
	 * null average throws inside the try and leaves the bar as it was.
	 */
	private void updateTopInfo() {
		RealTimeInfo info = PcbApplication.getInstance().getRealTimeInfo();
		if(info.getTotalNum()!=null)
		{
			orderNumText.setText(info.getTotalNum()+"");
		}else
		{
			orderNumText.setText("0");
		}
		if(info.getGoodRating()!=null)
		{
			praiseRateText.setText(info.getGoodRating());
		}else
		{
			praiseRateText.setText("100%");
		}
		if(info.getCash()!=null)
		{
			balanceText.setText("￥"+info.getCash().getTxt());
		}
		try
		{
			starRating.setRating(info.getStarAvgNum().intValue());
		}catch(Exception e)
		{
			
		}
		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.personal_data_page_layout,
				container, false);
		orderList = (PullToRefreshListView) view.findViewById(R.id.lv_order);
		emptyText = (TextView) view.findViewById(R.id.tv_empty);
		orderAdapter = new NearOrderAdapter(getActivity());
		orderList.setAdapter(orderAdapter);

		orderList
				.setOnRefreshListener(new PersonalOrderRefreshListener(this));
		orderList.setOnItemClickListener(new PersonalOrderItemClickListener(
				this));

		// ListView rows use AbsListView.LayoutParams, so the header is inflated against orderList
		// without attaching and then given full width and wrap-content height before
		// addHeaderView.
		AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT,
				AbsListView.LayoutParams.WRAP_CONTENT);
		View topLayout = inflater.inflate(R.layout.personal_data_top_layout,
				orderList, false);
		nameText = (TextView) topLayout.findViewById(R.id.tv_name);
		orderNumText = (TextView) topLayout.findViewById(R.id.tv_order_num);
		praiseRateText = (TextView) topLayout.findViewById(R.id.tv_high_praise_rate);
		balanceText = (TextView) topLayout.findViewById(R.id.tv_balance);
		starRating = (RatingBar) topLayout.findViewById(R.id.rtb_stars);
		avatarImage = (CircleImageView) topLayout.findViewById(R.id.iv_avatar);
		balanceLayout = (RelativeLayout) topLayout.findViewById(R.id.rl_balance);
		headLayout = (RelativeLayout) topLayout.findViewById(R.id.rl_head);
		backButton = (ImageView) topLayout.findViewById(R.id.iv_title_back);
		topLayout.setLayoutParams(layoutParams);
		ListView listView = orderList.getRefreshableView();
		// Added to the inner ListView, so adapter rows start after the header positions.
		// PersonalOrderItemClickListener offsets click positions to account for this.
		listView.addHeaderView(topLayout);
		loadDriverInfo();

		// The header's views are bound now, so a page that is already visible can fill them.
		viewCreated = true;
		loadData();

		backButton.setOnClickListener(new OrderTabClickListener(this));
		headLayout.setOnClickListener(new DriverInfoClickListener(this));
		balanceLayout.setOnClickListener(new BalanceClickListener(this));
		
		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	public void loadOrders() {
		HttpRequest<MyOrderListResData> request = new HttpRequest<MyOrderListResData>();
		// For example, pageIndex 2 appends "?rows=10&page=2" to the orders URL. MyOrdersCallback
		// handles the reply.
		request.setUrl(ApiConstants.URL_GET_UNIFIED_ORDERS + "?rows=" + pageRows
				+ "&page=" + pageIndex);
		request.setMethod(HttpMethod.POST);
		request.setContentType(ContentType.FORM);
		request.setResponseType(MyOrderListResData.class);
		HttpRequester requester = new HttpRequester();
		requester.send(request, new MyOrdersCallback(this), getActivity());
	}

	@Override
	protected void loadData() {
		if (viewCreated && visible) {
			pageIndex = 1;
			loadOrders();
			updateTopInfo();
		}
	}

	/**
	 * On the first page this swaps the list for the empty text. On later pages it does nothing, so
	 * rows already shown stay visible.
	 */
	void showEmptyState() {
		if (pageIndex == 1) {
			emptyText.setVisibility(View.VISIBLE);
			orderList.setVisibility(View.GONE);
		}

	}
	@Override
	public void onResume() {
		super.onResume();
		// Repeats loadData's steps, so returning to a visible page always reloads from page 1 and
		// refreshes the header.
		if (viewCreated && visible) {
			pageIndex = 1;
			loadOrders();
			updateTopInfo();
		}
	}
}
