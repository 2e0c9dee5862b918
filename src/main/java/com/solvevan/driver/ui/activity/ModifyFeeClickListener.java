/*
 * Validates the fare typed into priceEdit and, when it passes, posts a driver fare-change request
 * for one line order. Checks run in order: the fare must not be below minPriceLimit, the
 * price-confirm box must be ticked, and a positive change needs at least one cause box. Each
 * failing check dismisses the loading indicator shown at the start and shows a tip.
 * ModifyFeeCallback handles the reply.
 */
package com.solvevan.driver.ui.activity;

import android.content.res.Resources;
import android.view.View;
import android.widget.CheckBox;

import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.solvevan.driver.R;
import com.solvevan.driver.entity.LineOrder;
import com.solvevan.driver.net.HttpRequest;
import com.solvevan.driver.net.HttpRequester;
import com.solvevan.driver.net.request.DriverModifyFeeReq;
import com.solvevan.driver.net.response.StringResData;
import com.solvevan.driver.util.ApiConstants;
import com.solvevan.driver.util.AppUtils;
import com.solvevan.driver.util.ApiConstants.ContentType;
import com.solvevan.driver.util.ToastUtils;

class ModifyFeeClickListener implements View.OnClickListener {

	final PCOrderListDetailActivity activity;

	private final CheckBox priceConfirmBox;
	private final CheckBox outsideCauseBox;
	private final CheckBox peopleCauseBox;
	private final LineOrder lineOrder;

	ModifyFeeClickListener(PCOrderListDetailActivity activity,
			CheckBox priceConfirmBox, CheckBox outsideCauseBox,
			CheckBox peopleCauseBox, LineOrder lineOrder) {
		this.activity = activity;
		this.priceConfirmBox = priceConfirmBox;
		this.outsideCauseBox = outsideCauseBox;
		this.peopleCauseBox = peopleCauseBox;
		this.lineOrder = lineOrder;
	}

	@Override
	public void onClick(View v) {
		Resources resources;

		// Loading is shown before validation, so every rejecting branch below has to dismiss it
		// again.
		activity.showLoading("改价中..");

		int fee = 0;
		try {
			fee = Integer.parseInt(activity.priceEdit.getText().toString());
		} catch (Exception e) {
			// not a number: keep 0
		}
		// An unparseable entry stays 0 and so fails here whenever minPriceLimit is positive.
		if (fee < activity.minPriceLimit) {
			activity.dismissLoading();
			ToastUtils.showToast(activity, "金额不能小于最低价格");
		} else {
			boolean canContinue = true;
			if (!priceConfirmBox.isChecked()) {
				activity.dismissLoading();
				ToastUtils.showToast(activity, "请与乘客协商价格变动并勾选");
				canContinue = false;
			}

			// The change is measured against serviceFee plus reducePrice and scaled by 100; for
			// example fee 60, serviceFee 50 and reducePrice 5 give (60 - 50 + 5) * 100 = 1500.
			Integer addFee = (fee - activity.serviceFee + activity.reducePrice)
					* 100;
			// Causes are required only for a positive change; a zero or negative change skips this
			// check.
			if (canContinue && addFee.intValue() > 0) {
				if (!outsideCauseBox.isChecked()
						&& !peopleCauseBox.isChecked()) {
					activity.dismissLoading();
					ToastUtils.showToast(activity, "请勾选加价原因");
					canContinue = false;
				}
			}

			if (canContinue) {
				// With both boxes ticked the reasons are joined by a comma, outside cause first;
				// with neither ticked the text is empty.
				StringBuffer reasonBuffer = new StringBuffer();
				if (outsideCauseBox.isChecked()) {
					resources = activity.getResources();
					reasonBuffer.append(resources
							.getString(R.string.pc_cause_outside));
				}

				if (peopleCauseBox.isChecked()) {
					resources = activity.getResources();
					if (outsideCauseBox.isChecked()) {
						reasonBuffer
								.append("," + resources
										.getString(R.string.pc_cause_people_under));
					} else {
						reasonBuffer
								.append(resources
										.getString(R.string.pc_cause_people_under));
					}
				}

				HttpRequest<StringResData> request = new HttpRequest<>();
				request.setUrl(ApiConstants.URL_DRIVER_ADD_FEE);
				request.setMethod(HttpMethod.POST);
				request.setContentType(ContentType.FORM);
				DriverModifyFeeReq req = new DriverModifyFeeReq();
				req.setOrderId(lineOrder.getLineOrderId());
				req.setDriverAddFee(addFee);
				req.setSubCate("PINCHE");
				req.setDriverAddBrief(reasonBuffer.toString());
				req.setPostToken(AppUtils.getPostToken(activity));
				req.setSign(AppUtils.buildSignature(activity));

				request.setRequestData(req);
				request.setResponseType(StringResData.class);
				HttpRequester requester = new HttpRequester();
				// The callback is given this listener so it can reach the activity through it.
				requester.send(request, new ModifyFeeCallback(this), activity);
			}
		}
	}
}
