/*
 * Pull-to-refresh handler for the profile order list: pulling down reloads from page 1, while
 * pulling up requests whichever page pageIndex holds now, without changing it here.
 */
package com.solvevan.driver.ui.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;

class PersonalOrderRefreshListener implements
		OnRefreshListener2<ListView> {
	final PersonalDataFragment fragment;

	PersonalOrderRefreshListener (PersonalDataFragment f)
	{
		this.fragment=f;
	}
	
	@Override
	public void onPullDownToRefresh(
			PullToRefreshBase<ListView> refreshView) {
		fragment.pageIndex = 1;
		fragment.loadOrders();
	}

	@Override
	public void onPullUpToRefresh(
			PullToRefreshBase<ListView> refreshView) {
		fragment.loadOrders();
	}
}
