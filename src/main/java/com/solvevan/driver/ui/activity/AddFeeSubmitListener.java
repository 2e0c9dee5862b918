/*
 * Validates the fee-change popup and submits the new fee for an airport order. On click it shows a
 * loading indicator and parses the entered total. It then turns the difference from
 * activity.excessFee into whole cents, checks the reason and agreement boxes, joins the chosen
 * reasons and posts a signed form request, with AddFeeCallback handling the reply. Every early
 * return dismisses the loading indicator itself, because no callback will run to do it.
 */
package com.solvevan.driver.ui.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.solvevan.driver.R;
import com.solvevan.driver.net.HttpRequest;
import com.solvevan.driver.net.HttpRequester;
import com.solvevan.driver.net.request.DriverModifyFeeReq;
import com.solvevan.driver.net.response.StringResData;
import com.solvevan.driver.util.ApiConstants;
import com.solvevan.driver.util.AppUtils;
import com.solvevan.driver.util.ToastUtils;

import java.math.BigDecimal;

/**
 * 加价界面提交按钮点击监听器
 */
class AddFeeSubmitListener implements View.OnClickListener {
	final JCOrderDetailActivity activity;
	private final EditText editText;
	private final CheckBox highwayFeeBox;
	private final CheckBox tollFeeBox;
	private final CheckBox mileageBox;
	private final CheckBox otherReasonBox;
	private final CheckBox priceAgreedBox;
	
	AddFeeSubmitListener(JCOrderDetailActivity activity, EditText editText, CheckBox highwayFeeBox, CheckBox tollFeeBox, CheckBox mileageBox, CheckBox otherReasonBox, CheckBox priceAgreedBox) {
		this.activity = activity;
		this.editText = editText;
		this.highwayFeeBox = highwayFeeBox;
		this.tollFeeBox = tollFeeBox;
		this.mileageBox = mileageBox;
		this.otherReasonBox = otherReasonBox;
		this.priceAgreedBox = priceAgreedBox;
	}

	@Override
	public void onClick(View v) {
		activity.showLoading("正在改价中..");

		// 校验价格
		double fee = 0;
		try {
			fee = Double.parseDouble(activity.priceEditText.getText().toString());
		} catch (Exception e) {
			// Empty or non-numeric input is refused: as 0 it would post the whole fee as a cut.
			activity.dismissLoading();
			ToastUtils.show(activity, "金额不能小于最低价格");
			return;
		}
		
		// 转为分
		double excessFeePrice = new BigDecimal(fee - (activity.excessFee / 100.0)).setScale(
				1, BigDecimal.ROUND_HALF_UP).doubleValue();
		// Worked example: entering 58.56 with excessFee 5000 gives 58.56 - 50.0 = 8.56, rounded
		// half up to one decimal as 8.6, then 860.0, cast to 860. A total below the base fee gives
		// a negative value.
		int totalFee = (int) (new BigDecimal(excessFeePrice * 100).setScale(1,
				BigDecimal.ROUND_HALF_UP)).doubleValue();
		// 加价原因
		String reason = "";
		// Reasons are demanded only for a raise. When totalFee is zero or negative these checks
		// are skipped, but the agreement box below is still required.
		if (totalFee > 0) {
			reason = editText.getText().toString().trim();
			if (!highwayFeeBox.isChecked() && !tollFeeBox.isChecked()
					&& !mileageBox.isChecked() && !otherReasonBox.isChecked()) {
				activity.dismissLoading();
				ToastUtils.show(activity, "请勾选加价原因");
				return;
			} 
			if (otherReasonBox.isChecked() && (reason == null || "".equals(reason))) {
				activity.dismissLoading();
				ToastUtils.show(activity, "请输入加价原因");
				return;
			}
		}
		
		// 协商验证
		if (!priceAgreedBox.isChecked()) {
			activity.dismissLoading();
			ToastUtils.show(activity, "请与乘客协商价格变动并勾选");
			return;
		}
		
		// 加价原因处理
		StringBuffer sb = new StringBuffer();
		// Reasons join in the order mileage, highway, toll, free text, each followed by a comma,
		// and the last comma is cut below, so mileage plus toll gives "A,B". With none checked,
		// which can happen when totalFee is not positive, addReason stays empty.
		if (mileageBox.isChecked()) {
			sb.append(activity.getResources().getString(R.string.pc_cause_exceed_mileage) + ",");
		}
		if (highwayFeeBox.isChecked()) {
			sb.append(activity.getResources().getString(R.string.bc_cause_highway_fees) + ",");
		}
		if (tollFeeBox.isChecked()) {
			sb.append(activity.getResources().getString(R.string.bc_cause_toll_charge) + ",");
		}
		if (otherReasonBox.isChecked()) {
			sb.append(reason + ",");
		}
		String addReason = sb.toString();
		
		if (addReason != null && !"".equals(addReason)) {
			addReason = addReason.subSequence(0, sb.length() - 1).toString();
		}
		
		HttpRequest<DriverModifyFeeReq> request = new HttpRequest<DriverModifyFeeReq>();
		request.setUrl(ApiConstants.URL_DRIVER_ADD_FEE);
		request.setMethod(HttpMethod.POST);
		request.setContentType(ApiConstants.ContentType.FORM);
		DriverModifyFeeReq body = new DriverModifyFeeReq();
		body.setOrderId(activity.order.getId());
		body.setSubCate("AIRDROME"); // 机场
		// totalFee is sent in cents, the same unit as excessFee.
		body.setDriverAddFee(totalFee);
		body.setDriverAddBrief(addReason);
		body.setPostToken(AppUtils.getPostToken(activity));
		body.setSign(AppUtils.buildSignature(activity));
		request.setRequestData(body);
		request.setResponseType(StringResData.class);
		HttpRequester requester = new HttpRequester();
		requester.send(request, new AddFeeCallback(this), activity);
	}
}
