/*
 * Opens the matching screen for an order tapped in the profile list. Orders with status 800, -100
 * or 700 always open the web order page. Status 600 opens the web page for PINCHE, AIRDROME and
 * BAOCHE but ConfirmBillActivity for KUAICHE. Any other status opens a per-subcategory detail
 * activity, each with its own extra key. An unrecognized subcategory leaves the intent null, so
 * nothing starts.
 */
package com.solvevan.driver.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.solvevan.driver.entity.NearOrder;
import com.solvevan.driver.ui.activity.BCOrderDetailActivity;
import com.solvevan.driver.ui.activity.ConfirmBillActivity;
import com.solvevan.driver.ui.activity.JCOrderDetailActivity;
import com.solvevan.driver.ui.activity.OrderDetailActivity;
import com.solvevan.driver.ui.activity.PCOrderListDetailActivity;
import com.solvevan.driver.ui.activity.WebViewActivity;
import com.solvevan.driver.util.ApiConstants;

class PersonalOrderItemClickListener implements AdapterView.OnItemClickListener {
	final PersonalDataFragment fragment;

	PersonalOrderItemClickListener(PersonalDataFragment f) {
		this.fragment = f;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		// Position 1 is skipped because the code treats it as the profile header. Other positions
		// map to adapter index position - 2, so position 2 opens the first order.
		int row = position - 1;
		if (row != 0) {
			Intent intent = null;
			NearOrder order = fragment.orderAdapter.getOrderAt(position - 2);
			if (order.getStatus() == 800
					|| order.getStatus() == -100
					|| order.getStatus() == 700) {
				intent = new Intent(fragment.getActivity(),
						WebViewActivity.class);
				// The web URL carries orderId and subCate as query parameters, and every web
				// branch builds it the same way.
				intent.putExtra("url", ApiConstants.BASE_URL_HTTP
						+ "d/order.jsp" + "?orderId=" + order.getOrderId()
						+ "&subCate=" + order.getSubCate());
			} else {
				if (order.getStatus() == 600) {

					if (order.getSubCate().equals(
							"PINCHE")) {
						intent = new Intent(fragment.getActivity(),
								WebViewActivity.class);
						intent.putExtra("url", ApiConstants.BASE_URL_HTTP
								+ "d/order.jsp" + "?orderId="
								+ order.getOrderId() + "&subCate="
								+ order.getSubCate());
					} else if (order.getSubCate().equals(
							"AIRDROME")) {
						intent = new Intent(fragment.getActivity(),
								WebViewActivity.class);
						intent.putExtra("url", ApiConstants.BASE_URL_HTTP
								+ "d/order.jsp" + "?orderId="
								+ order.getOrderId() + "&subCate="
								+ order.getSubCate());
					} else if (order.getSubCate().equals(
							"KUAICHE")) {
						intent = new Intent(fragment.getActivity(),
								ConfirmBillActivity.class);
						intent.putExtra("orderId", order.getOrderId());
					} else if (order.getSubCate().equals(
							"BAOCHE")) {
						intent = new Intent(fragment.getActivity(),
								WebViewActivity.class);
						intent.putExtra("url", ApiConstants.BASE_URL_HTTP
								+ "d/order.jsp" + "?orderId="
								+ order.getOrderId() + "&subCate="
								+ order.getSubCate());
					}
				} else {

					// Each detail activity reads a different extra: batchId for PINCHE (the batch
					// id, not the order id), then orderId, rentOrderId or airdromeOrderId for the
					// others.
					if (order.getSubCate()
							.equals("PINCHE")) {
						intent = new Intent(fragment.getActivity(),
								PCOrderListDetailActivity.class);
						intent.putExtra("batchId", order.getBatchId());
					} else if (order.getSubCate().equals(
							"KUAICHE")) {
						intent = new Intent(fragment.getActivity(),
								OrderDetailActivity.class);
						intent.putExtra("orderId", order.getOrderId());
					} else if (order.getSubCate().equals(
							"BAOCHE")) {
						intent = new Intent(fragment.getActivity(),
								BCOrderDetailActivity.class);
						intent.putExtra("rentOrderId", order.getOrderId());
					} else if (order.getSubCate().equals(
							"AIRDROME")) {
						intent = new Intent(fragment.getActivity(),
								JCOrderDetailActivity.class);
						intent.putExtra("airdromeOrderId", order.getOrderId());
					}
				}

			}
			if (intent != null) {
				fragment.startActivity(intent);
			}
		}
	}
}
