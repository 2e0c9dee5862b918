/*
 * Updates HomeFragment's daily summary from the real-time info reply. The RealTimeInfo is stored
 * on the application instance, and today's order count and income text are written into
 * orderNumText and todayPriceText. Failures only toast the error message.
 */
package com.solvevan.driver.ui.fragment;

import com.solvevan.driver.PcbApplication;
import com.solvevan.driver.entity.RealTimeInfo;
import com.solvevan.driver.net.ResponseCallback;
import com.solvevan.driver.net.response.RealTimeInfoResData;
import com.solvevan.driver.util.ToastUtils;

class RealTimeInfoCallback extends ResponseCallback
{

    final HomeFragment parent;

    RealTimeInfoCallback(HomeFragment fragment)
    {
        parent = fragment;
    }

    @Override
    public void onSuccess(Object obj)
    {
        RealTimeInfoResData res = (RealTimeInfoResData) obj;
        updateRealTimeInfo(res);
    }

    @Override
    public void onFailure(Object obj)
    {
        RealTimeInfoResData res = (RealTimeInfoResData) obj;
        showError(res);
    }

    public void updateRealTimeInfo(RealTimeInfoResData res)
    {
        RealTimeInfo info = res.getData();
        // A reply without data changes nothing, so the previously stored info and labels remain.
        if (info != null)
        {
            PcbApplication.getInstance().setRealTimeInfo(info);
            // For example, 5 orders gives "今日抢单：5单". The income label appends getTxt() after the
            // yuan sign.
            parent.orderNumText.setText("今日抢单：" + info.getTodayNum() + "单");
            parent.todayPriceText.setText("今日流水：￥" + info.getTodayIncome().getTxt());
        }
    }

    @Override
    public void showError(String errorMsg)
    {
        ToastUtils.showToast(parent.getActivity(), errorMsg);
    }

    public void showError(RealTimeInfoResData res)
    {
        ToastUtils.showToast(parent.getActivity(), res.getErrorMsg());

    }
}
