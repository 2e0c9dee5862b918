/*
 * Handles the reply to a step posted by OperateLocationListener, choosing the follow-up by the
 * endpoint url.
 */
package com.solvevan.driver.ui.activity;

import com.solvevan.driver.net.ResponseCallback;
import com.solvevan.driver.net.response.StringResData;
import com.solvevan.driver.util.ApiConstants;
import com.solvevan.driver.util.ToastUtils;

/**
 * 订单操作后返回结果回调响应器
 */
class OperateResultCallback extends ResponseCallback {
	final OperateLocationListener parent;
	private final String url;
	
	OperateResultCallback(OperateLocationListener parent,String url) {
		this.parent = parent;
		this.url = url;
	}

	@Override
	public void onSuccess(Object response) {
		onSuccess((StringResData) response);
	}

	@Override
	public void showError(String error) {
		parent.activity.dismissLoading();
		ToastUtils.show(parent.activity, error);
	}

	@Override
	public void onFailure(Object response) {
		onFailure((StringResData) response);
	}

	/**
	 * Rush, reach-start and on-car successes reload the order details by id so the screen shows
	 * the new status. Get-off success toasts, dismisses loading and finishes the activity. A url
	 * matching none of these does nothing here.
	 */
	public void onSuccess(StringResData data) {
		if (url.equals(ApiConstants.URL_RUSH_ORDER)
				|| url.equals(ApiConstants.URL_AIRDROME_REACH_START)// 抢单到达出发地
			) {
			parent.activity.loadOrderDetails(parent.activity.order.getId());
		} else if (url.equals(ApiConstants.URL_AIRDROME_REACH_START)) { // 到达出发地
			parent.activity.loadOrderDetails(parent.activity.order.getId());
		} else if (url.equals(ApiConstants.URL_AIRDROME_ON_CAR)) { // 上车
			parent.activity.loadOrderDetails(parent.activity.order.getId());
		} else if (url.equals(ApiConstants.URL_AIRDROME_GET_OFF)) { // 下车确认
			ToastUtils.showLong(parent.activity, "已完成该订单");
			parent.activity.dismissLoading();
			parent.activity.finish();
		}
	}

	public void onFailure(StringResData data) {
		parent.activity.dismissLoading();
		// On an order-status error the order is refreshed before the message toasts, so the screen
		// catches up with the status the server holds; other errors only toast.
		if ("2.order_status_error".equals(data.getErrorType())) { // 订单状态不符，刷新订单
			parent.activity.refreshOrder(true);
		}
		ToastUtils.show(parent.activity, data.getErrorMsg());
	}
}
