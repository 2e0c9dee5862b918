/*
 * Click handler on BCOrderDetailActivity that opens a confirm dialog for the rent cancel endpoint,
 * rather than cancelling the order straight away.
 */
package com.solvevan.driver.ui.activity;

import android.view.View;

import com.solvevan.driver.R;
import com.solvevan.driver.util.ApiConstants;
import com.solvevan.driver.util.AppUtils;

class CancelRentOrderListener implements View.OnClickListener {

    final BCOrderDetailActivity activity;


    CancelRentOrderListener(BCOrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // No dialog opens when AppUtils.isRepeatedCall reports a repeated click.
        if (!AppUtils.isRepeatedCall()) {
            //确认取消订单
            activity.showConfirmDialog(ApiConstants.URL_RENT_CANCEL, R.string.confirm_cancel_dialog);
        }
    }
}
