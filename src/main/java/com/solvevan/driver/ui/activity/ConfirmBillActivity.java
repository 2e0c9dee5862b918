/*
 * Shows the driver the bill for one order. onCreate shows a loading indicator, sets up the title
 * bar, requests the order details using the id from the intent, and clears the stored track data.
 * The response goes to a ConfirmBillCallback that holds this activity. fillCostItems turns the
 * label-to-amount pairs in costItems into rows of the cost list. The title-bar, dial and pay
 * actions use listener objects that also receive the activity, so they share its fields such as
 * order, costItems and confirmDialog.
 */
package com.solvevan.driver.ui.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.solvevan.driver.R;
import com.solvevan.driver.base.BaseActivity;
import com.solvevan.driver.entity.Order;
import com.solvevan.driver.net.HttpRequest;
import com.solvevan.driver.net.HttpRequester;
import com.solvevan.driver.net.response.OrderResData;
import com.solvevan.driver.ui.widget.CircleImageView;
import com.solvevan.driver.ui.widget.ConfirmDialog;
import com.solvevan.driver.ui.widget.CostBarLayout;
import com.solvevan.driver.ui.widget.CustomTitleLayout;
import com.solvevan.driver.util.ApiConstants;
import com.solvevan.driver.util.AppUtils;
import com.solvevan.driver.util.ApiConstants.ContentType;
import com.solvevan.driver.util.ToastUtils;

import java.util.HashMap;

public class ConfirmBillActivity extends BaseActivity {

	// 用来存放消费项目
	HashMap<String, String> costItems;

	// 模态对话框
	ConfirmDialog confirmDialog;

	@ViewInject(R.id.title)
	private CustomTitleLayout titleLayout;

	@ViewInject(R.id.iv_head)
	CircleImageView headImage;

	@ViewInject(R.id.tv_start_address)
	TextView startAddressText;

	@ViewInject(R.id.tv_end_address)
	TextView endAddressText;

	@ViewInject(R.id.iv_dial)
	private ImageView dialButton;

	@ViewInject(R.id.costbar_item1)
	CostBarLayout highSpeedFeeBar;

	@ViewInject(R.id.costbar_item2)
	CostBarLayout bridgeFeeBar;

	@ViewInject(R.id.costbar_item3)
	CostBarLayout stopFeeBar;

	@ViewInject(R.id.costbar_item4)
	CostBarLayout otherFeeBar;

	@ViewInject(R.id.tv_price)
	TextView priceText;

	@ViewInject(R.id.btn_pay)
	private Button payButton;

	@ViewInject(R.id.ll_cost)
	private LinearLayout costLayout;

	// 当前订单
	Order order;

	@ViewInject(R.id.rl_cost)
	RelativeLayout costRelativeLayout;

	@ViewInject(R.id.tv_order_exception)
	TextView exceptionText;

	@ViewInject(R.id.tv_passenger_name)
	TextView passengerNameText;

	@ViewInject(R.id.tv_ride_num)
	TextView rideNumText;

	@ViewInject(R.id.tv_start_time)
	TextView startTimeText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.confirm_bill_layout);
		ViewUtils.inject(this);
		// Shown before the order request starts, so the screen shows progress while the details
		// load.
		showLoading("请稍后");

		// 1.初始化标题
		initTitleBar();

		// 2.加载订单数据
		this.loadOrderDetails(this.getIntent().getIntExtra("orderId", -1));

		// 3.初始化字段
		costItems = new HashMap<String, String>();

		// 4.清空空驶轨迹点
		AppUtils.clearVacuateTrack(this);

		// 5.清除坐标数据
		AppUtils.clearTrackLocations(this);
	}

	/* 填充消费项 */
	final void fillCostItems() {
		// Labels take only their own width, while values fill the rest of the row and are
		// right-aligned, so amounts line up at the right edge. rightParams also sizes each row to
		// the container width.
		LinearLayout.LayoutParams leftParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		LinearLayout.LayoutParams rightParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

		// Rows are only appended and never removed, so a second call without clearing costLayout
		// adds every item again. Example: one entry mapping a label to "10" yields one row showing
		// the label and "10元".
		for (String key : costItems.keySet()) {
			TextView tvKey = new TextView(this);
			tvKey.setTextSize(14f);
			tvKey.setTextColor(this.getResources().getColor(R.color.black2));
			tvKey.setText(key);

			TextView tvValue = new TextView(this);
			tvValue.setTextSize(14f);
			tvValue.setTextColor(this.getResources().getColor(R.color.black2));
			tvValue.setText(costItems.get(key) + "元");
			tvValue.setGravity(Gravity.RIGHT);

			LinearLayout costItem = new LinearLayout(this);
			costItem.setOrientation(LinearLayout.HORIZONTAL);
			costItem.addView(tvKey, leftParams);
			costItem.addView(tvValue, rightParams);

			costLayout.addView(costItem, rightParams);
		}
	}

	/* 初始化标题 */
	private void initTitleBar() {
		titleLayout.setTitle("确认账单");
		titleLayout.setRightText("清空");
		titleLayout.setRightButtonClick(new ConfirmBillClickListener(this));
	}

	/* 拨打电话 */
	@OnClick(R.id.iv_dial)
	public void toDial(View view) {
		// Requires order to have been set from the details response, since the passenger's phone
		// number is read from it.
		AppUtils.dialPhone(this.order.getPassenger().getTel(), this);
	}

	/** 加载订单详情数据 */
	private void loadOrderDetails(int orderId) {
		// 确保订单id值不为-1
		if (orderId == -1) {
			// -1 is the default onCreate receives when the intent has no orderId extra. In that
			// case no request is sent and the activity finishes.
			ToastUtils.showToast(this, "参数错误");
			finish();
			return;
		}

		HttpRequest request = new HttpRequest<OrderResData>();
		// The order id travels in the query string, so this POST with a form content type carries
		// no body fields.
		request.setUrl(ApiConstants.URL_PINCHE_GET_DETAILS + "?orderId=" + orderId);
		request.setMethod(HttpMethod.POST);
		request.setContentType(ContentType.FORM);
		request.setResponseType(OrderResData.class);

		// The result is handled by ConfirmBillCallback, which is given this activity so it can
		// update the screen's fields.
		new HttpRequester().send(request, new ConfirmBillCallback(this), this);
	}

	/* 确认付款 */
	@OnClick(R.id.btn_pay)
	public void pay(View view) {
		// A new dialog is built on every tap and kept in confirmDialog so it can be reached later.
		// The confirm action is handled by ConfirmBillDialogListener.
		confirmDialog = new ConfirmDialog(this, R.style.confirmDialog,
				R.string.confirm_bill_dialog, true,
				new ConfirmBillDialogListener(this));
		confirmDialog.show();
	}

}
