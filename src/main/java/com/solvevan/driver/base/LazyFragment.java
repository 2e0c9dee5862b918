/*
 * Fragment that calls loadData every time setUserVisibleHint reports it visible, so the data
 * reloads on each return to the page, not just once.
 */
package com.solvevan.driver.base;

import android.support.v4.app.Fragment;

/**
 * 懒加载的 Fragment：页面对用户可见时才调用 loadData()
 */
public abstract class LazyFragment extends Fragment {
	protected boolean visible;

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		visible = isVisibleToUser;
		if (visible) {
			loadData();
		}
	}

	/** 子类在此加载数据，可见时调用 */
	protected abstract void loadData();
}
