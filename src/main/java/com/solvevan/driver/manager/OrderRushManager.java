/*
 * Holds only the callback interface for rush results and keeps no state.
 */
package com.solvevan.driver.manager;

/**
 * 抢单结果的回调，由 BaseActivity.rushOrder 调用
 */
public class OrderRushManager {

	public interface RushResultListener {
		void onResult(boolean result);
	}
}
