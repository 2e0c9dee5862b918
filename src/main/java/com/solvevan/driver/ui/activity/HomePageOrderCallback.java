/*
 * Handles the server's reply about the driver's unfinished order on the home page. A successful
 * reply with a non-empty data object is dispatched on its subCate value: each known order type is
 * parsed with Gson for its id, and the home page shows the unfinished-order dialog for it. The
 * KUAICHE type also saves its distance, night and time-window details locally and starts
 * PCBTrackService. A successful reply with empty data stops that service and clears stored track
 * data, and a failed reply shows errorMsg as a toast.
 */
package com.solvevan.driver.ui.activity;

import android.content.Intent;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.solvevan.driver.db.OrderDB;
import com.solvevan.driver.entity.AirdromeOrder;
import com.solvevan.driver.entity.LineOrder;
import com.solvevan.driver.entity.Order;
import com.solvevan.driver.entity.OrderPriceNew;
import com.solvevan.driver.entity.RentOrder;
import com.solvevan.driver.service.PCBTrackService;
import com.solvevan.driver.util.AppUtils;
import com.solvevan.driver.util.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

class HomePageOrderCallback extends RequestCallBack<String> {
	final HomePageActivity activity;

	HomePageOrderCallback(HomePageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(ResponseInfo<String> response) {
		String result = response.result;
		try {
			Gson gson = new Gson();
		
			JSONObject json = new JSONObject(result);
			boolean success = json.getBoolean("success");
			if(success){
				
				JSONObject jsData = json.getJSONObject("data");
				// An empty data object means there is no unfinished order. An unknown subCate
				// matches no branch, and nothing happens.
				if(jsData.length() > 0){
					String subCate = jsData.getString("subCate");

					JSONObject jsOrderData = jsData.getJSONObject("data");
					if (subCate.equals("PINCHE")) {
						// 拼车
						LineOrder lineOrder = gson.fromJson(jsOrderData.toString(), LineOrder.class);
						activity.showUnfinishedOrderDialog(lineOrder.getBatchId(), subCate);
						
					} else if (subCate.equals("BAOCHE")) {
						//包车
						RentOrder rentOrder = gson.fromJson(jsOrderData.toString(), RentOrder.class);
						activity.showUnfinishedOrderDialog(rentOrder.getRentOrderId(), subCate);
						
					} else if (subCate.equals("KUAICHE")) {
						//快车
						JSONObject jsOrderPrice = jsOrderData.getJSONObject("orderPrice");
						OrderPriceNew orderPrice = gson.fromJson(jsOrderPrice.toString(), OrderPriceNew.class);
						// Missing distance or night values in orderPrice are stored as 0. For
						// example, distance null and night 12 gives a row with distance 0 and
						// night 12.
						Integer distance = null;
						if(orderPrice.getDistance() != null){
							distance = orderPrice.getDistance();
						}else{
							distance = 0;
						}
						
						Integer night = null;
						if(orderPrice.getNight() != null){
							night = orderPrice.getNight();
						}else{
							night = 0;
						}
						
						Order order = gson.fromJson(jsOrderData.toString(), Order.class);

						//保存信息到数据库
						OrderDB db = new OrderDB();
						db.setNightEnd(order.getNightEnd());
						db.setNightStart(order.getNightStart());
						db.setOrderId(order.getOrderId());
						// startTime must be present, since both its timestamp and its date are
						// read here.
						db.setStartTime(order.getStartTime().getTimestamp());
						db.setDate(order.getStartTime().getDate());
						db.setDistance(distance);//里程
						db.setNight(night);//夜晚公里
						
						// The row is saved before the dialog is shown and before the tracking
						// service is started.
						AppUtils.saveOrder(activity, db);
						
						//弹出未完成订单提示
						activity.showUnfinishedOrderDialog(order.getOrderId(), subCate);
						
						//开启定位服务
						activity.startService(new Intent(activity,PCBTrackService.class));
						
					} else if (subCate.equals("AIRDROME")) {
						//机场
						AirdromeOrder jcOrder = gson.fromJson(jsOrderData.toString(), AirdromeOrder.class);
						activity.showUnfinishedOrderDialog(jcOrder.getId(), subCate);
					}
				}else{
					//没有未完成订单，停止定位服务
					activity.stopService(new Intent(activity,PCBTrackService.class));

					// Stored vacuate-track data and track-location data are both cleared after the
					// service is stopped.
					AppUtils.clearVacuateTrack(activity);
					
					AppUtils.clearTrackLocations(activity);

				}
			}else{
				String errorMsg = json.getString("errorMsg");
				ToastUtils.showErrorToast(activity, errorMsg);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onFailure(HttpException error, String msg) {

	}
}
