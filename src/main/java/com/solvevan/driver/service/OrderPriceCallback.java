/*
 * Response callback for the order price requests sent by PCBTrackService.updateOrderPrice. On
 * success it casts the payload to OrderPriceResData and hands it to broadcastOrderPrice, which
 * sends it through LocalBroadcastManager, so only receivers registered in this app process see it.
 * A failure is cast the same way and passed to handleFailure.
 */
package com.solvevan.driver.service;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.solvevan.driver.net.ResponseCallback;
import com.solvevan.driver.net.response.OrderPriceResData;

class OrderPriceCallback extends ResponseCallback {

	final PCBTrackService service;

	OrderPriceCallback(PCBTrackService service){
		this.service = service;
	}
	
	@Override
	public void showError(String errorMsg) {
	}

	@Override
	public void onSuccess(Object responseObject) {

		OrderPriceResData data = (OrderPriceResData) responseObject;

		broadcastOrderPrice(data);
	}
	
	public void handleFailure(OrderPriceResData data) {
	}
	

	@Override
	public void onFailure(Object responseObject) {
		
		OrderPriceResData data = (OrderPriceResData) responseObject;
	
		handleFailure(data);
	}
	
	/**
	 * Sends the price locally under action com.solvevan.push.order.price.broadcast with extra
	 * orderPrice; a null payload sends nothing.
	 */
	public void broadcastOrderPrice(OrderPriceResData data) {
		
		// Only the payload is null-checked; a null data argument throws NullPointerException here.
		if(data.getData() != null){
			
			Intent intent = new Intent();
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setAction("com.solvevan.push.order.price.broadcast");
			intent.putExtra("orderPrice", data.getData());
			LocalBroadcastManager.getInstance(service).sendBroadcast(intent);
		}
	}
	
}
