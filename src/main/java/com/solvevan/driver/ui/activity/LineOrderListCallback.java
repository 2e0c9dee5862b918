/*
 * Applies a freshly fetched list of line orders to the detail screen: it ends the pull-to-refresh,
 * refills the adapter, writes a time label from the first order, totals booked seats, records the
 * last batch id, and derives the allAboard and allArrived flags that decide whether the set-out
 * button shows. An empty data list closes the screen with a tip. SetOutClickListener and
 * SetOutLocationListener later read orders, bookedSeats, lastBatch and allAboard as set here.
 */
package com.solvevan.driver.ui.activity;

import android.view.View;

import com.solvevan.driver.entity.LineOrder;
import com.solvevan.driver.net.ResponseCallback;
import com.solvevan.driver.net.response.LineOrderListResData;
import com.solvevan.driver.util.DateUtils;
import com.solvevan.driver.util.ToastUtils;
import com.solvevan.driver.util.TtsManager;

class LineOrderListCallback extends ResponseCallback
{
    final PCOrderListDetailActivity activity;


    LineOrderListCallback(PCOrderListDetailActivity activity)
    {
        this.activity = activity;
    }


    @Override
    public void onFailure(Object result)
    {
        handleFailure((LineOrderListResData) result);
    }


    @Override
    public void onSuccess(Object result)
    {
        handleLineOrders((LineOrderListResData) result);
    }


    public void handleLineOrders(LineOrderListResData result)
    {
        // Both calls run before the null check, so the refresh spinner and the loading indicator
        // stop even when result is null.
        activity.orderListView.onRefreshComplete();
        activity.dismissLoading();
        if (result != null)
        {
            activity.orders = result.getData();
            if (activity.orders != null && activity.orders.size() > 0)
            {
                // Clearing before adding replaces the adapter contents rather than appending to
                // them on each refresh.
                activity.orderAdapter.clearOrders();
                activity.orderAdapter.addOrders(activity.orders);

                try
                {
                    // The label has the form start time, a dash, end time, two spaces, then the
                    // start's month and day, all taken from the first order only.
                    StringBuilder tBuilder = new StringBuilder(String.valueOf(DateUtils.formatTimestampWith(
                            activity.orders.get(0).getStartAppointment().getTimestamp(), "HH:mm")));
                    tBuilder.append("-");
                    tBuilder.append(DateUtils.formatTimestampWith(
                            activity.orders.get(0).getEndAppointment().getTimestamp(), "HH:mm"));
                    String tString = tBuilder.toString();

                    String dString = DateUtils.formatTimestampWith(
                            activity.orders.get(0).getStartAppointment().getTimestamp(), "MM-dd");

                    tBuilder = new StringBuilder(tString);
                    tBuilder.append("  ").append(dString);

                    activity.timeView.setText(tBuilder.toString());
                }
                catch (Exception e)
                {
                    // Any exception, such as a missing appointment on the first order, hides the
                    // label instead of failing the whole update.
                    activity.timeView.setVisibility(View.GONE);
                }

                // Reset before the loop so each refresh sums seats afresh instead of adding onto
                // the previous total.
                activity.bookedSeats = 0;

                boolean isClose = false;

                // Because the list is non-empty, the first pass always assigns both activity
                // flags, so values from an earlier refresh never survive.
                boolean arrivedChecked = false;
                boolean aboardChecked = false;

                // For example, statuses 400, 300, 500 give isClose true, allAboard false and
                // allArrived false.
                for (LineOrder lOrder : activity.orders)
                {
                    // Overwritten on every pass, so lastBatch ends as the batch id of the last
                    // order in the list.
                    activity.lastBatch = lOrder.getBatchId();
                    activity.bookedSeats += lOrder.getNum();

                    if (lOrder.getStatus() == 500)
                    {
                        isClose = true;
                    }

                    // allArrived stays true only if every order has status 600; the first other
                    // status fixes it at false.
                    if (!arrivedChecked)
                    {
                        if (lOrder.getStatus() == 600)
                        {
                            activity.allArrived = true;
                        }
                        else
                        {
                            activity.allArrived = false;
                            arrivedChecked = true;
                        }
                    }

                    // allAboard stays true only if every order has status 400 or higher.
                    if (!aboardChecked)
                    {
                        if (lOrder.getStatus() >= 400)
                        {
                            activity.allAboard = true;
                        }
                        else
                        {
                            activity.allAboard = false;
                            aboardChecked = true;
                        }
                    }
                }

                // A single status-500 order hides the button whatever allAboard says.
                if (isClose)
                {
                    activity.setOutButton.setVisibility(View.GONE);
                }
                else
                {
                    if (activity.allAboard)
                    {
                        activity.setOutButton.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        activity.setOutButton.setVisibility(View.GONE);
                    }
                }

                // Checked after the set-out branch, so all-arrived overrides it and hides the
                // button even when allAboard made it visible; the announcement is spoken on every
                // refresh that finds everyone arrived.
                if (activity.allArrived)
                {
                    activity.setOutButton.setVisibility(View.GONE);
                    TtsManager.getInstance().speak("所有乘客已经到达目的地,行程结束!");
                }
            }
            else
            {
                activity.dismissLoading();
                ToastUtils.showToast(activity, "没有拼车订单啦");
                // finish closes the detail screen, since there are no orders left to show.
                activity.finish();
            }
        }
    }


    @Override
    public void showError(String error)
    {
        // showError gets a ready message, while handleFailure below takes it from the response's
        // errorMsg; both end the refresh and loading state first.
        activity.orderListView.onRefreshComplete();
        activity.dismissLoading();
        ToastUtils.showToast(activity, error);
    }


    public void handleFailure(LineOrderListResData result)
    {
        activity.orderListView.onRefreshComplete();
        activity.dismissLoading();
        ToastUtils.showToast(activity, result.getErrorMsg());
    }
}
