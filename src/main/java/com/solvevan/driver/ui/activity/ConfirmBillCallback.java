/*
 * Fills the bill confirmation screen from an order response and closes the screen when the load
 * fails. On success the order is stored on the activity, passenger, time, addresses and avatar are
 * shown, and then either an exception notice or the cost breakdown is displayed. The breakdown is
 * built by putting each present fee into the activity's costItems under a label and then calling
 * fillCostItems to render them. Every failure path dismisses the loading indicator, shows a toast
 * and finishes the activity.
 */
package com.solvevan.driver.ui.activity;

import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.solvevan.driver.entity.OrderPriceNew;
import com.solvevan.driver.net.ResponseCallback;
import com.solvevan.driver.net.response.OrderResData;
import com.solvevan.driver.util.AppUtils;
import com.solvevan.driver.util.ToastUtils;

class ConfirmBillCallback extends ResponseCallback {

    final ConfirmBillActivity activity;

    ConfirmBillCallback(ConfirmBillActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object resData) {
        bindOrder((OrderResData) resData);
    }

    public void bindOrder(OrderResData resData) {
        // A null response means there is no order to show, so the screen closes without touching
        // any view.
        if (resData == null) {
            activity.finish();
            return;
        }

        // The order is kept on the activity so later steps, such as the pay request, can read its
        // id.
        activity.order = resData.getData();
        activity.rideNumText.setVisibility(View.GONE);

        String mobile = activity.order.getPassenger().getTel();
        try {
            // For an 11-character number this keeps the characters at indexes 7 to 10, the last
            // four; a shorter or null value throws, the catch ignores it, and the unchanged value
            // is shown instead.
            mobile = mobile.substring(7,11);
        }catch (Exception e){

        }
        activity.passengerNameText.setText("乘客"+mobile);
        activity.startTimeText.setText(activity.order.getCreateTime().getDate());
        activity.startAddressText.setText(activity.order.getStartName());
        activity.endAddressText.setText(activity.order.getEndName());



        String imageUrl = AppUtils.buildAvatarUrl(activity.order.getPassengerId(),
                AppUtils.ImageOwner.USER, AppUtils.AvatarSize.BIG);
        ImageLoader.getInstance().displayImage(imageUrl, activity.headImage);
        activity.dismissLoading();
        // A non-zero order mark hides the whole cost section and shows the exception text, so no
        // fee lines are built.
        if (activity.order.getOrderMark() != 0) {
            activity.costRelativeLayout.setVisibility(View.GONE);
            activity.exceptionText.setVisibility(View.VISIBLE);
        } else {
            activity.costRelativeLayout.setVisibility(View.VISIBLE);
            activity.exceptionText.setVisibility(View.GONE);
            OrderPriceNew price = activity.order.getOrderPrice();
            // With no price object the cost section stays visible but fillCostItems is never
            // called.
            if (price != null) {
                activity.priceText.setText(price.getPrice().getTxt());

                // Each fee part is optional; its text is read only when the part exists, and a
                // null text later means no line is added for it.
                String startTxt = null;
                if (price.getStartFee() != null)
                    startTxt = price.getStartFee().getTxt();

                String timeTxt = null;
                if (price.getDurationFee() != null)
                    timeTxt = price.getDurationFee().getTxt();

                String distTxt = null;
                if (price.getDistanceFee() != null)
                    distTxt = price.getDistanceFee().getTxt();

                String farTxt = null;
                if (price.getLongDistanceFee() != null)
                    farTxt = price.getLongDistanceFee().getTxt();

                String night = null;
                if (price.getNightFee() != null)
                    night = price.getNightFee().getTxt();

                String lowerTxt = null;
                if (price.getMinFee() != null)
                    lowerTxt = price.getMinFee().getTxt();

                String dynamic = price.getDynamic();

                if (startTxt != null)
                    activity.costItems.put("起步费", startTxt);
                // Quantity-based labels embed the amount, so a 25-minute duration gives the label
                // "时长费(25分钟)" beside the fee text.
                if (timeTxt != null)
                    activity.costItems.put("时长费("+price.getDuration()+"分钟)", timeTxt);
                if (distTxt != null) {
                    activity.costItems.put("距离费("+AppUtils.roundToOneDecimal(price.getDistance())+"KM)", distTxt);
                }
                if (farTxt != null)
                    activity.costItems.put("长途费("+AppUtils.roundToOneDecimal(price.getLongDistance())+"KM)", farTxt);
                if (night != null) {
                    activity.costItems.put("夜间费("+AppUtils.roundToOneDecimal(price.getNight())+"KM)", night);
                }
                if (lowerTxt != null)
                    activity.costItems.put("最低消费", lowerTxt);
                // The dynamic surcharge is already a string on the price, not a fee object, so it
                // is added directly.
                if (dynamic != null)
                    activity.costItems.put("动态加价", dynamic);

                activity.fillCostItems();
            }
        }
    }

    @Override
    public void onFailure(Object resData) {
        handleError((OrderResData) resData);
    }

    /**
     * Reads the error message from the response, so a null response here would fail before the
     * toast.
     */
    public void handleError(OrderResData resData) {
        activity.dismissLoading();
        ToastUtils.showToast(activity, resData.getErrorMsg());
        activity.finish();
    }

    @Override
    public void showError(String message) {
        activity.dismissLoading();
        ToastUtils.showToast(activity, message);
        activity.finish();
    }
}
