/*
 * Validates and submits a driver price change for a rent order. On click it reads a whole-number
 * price from the activity's amount input and takes its difference from serviceFee, scaled by 100.
 * When that difference is positive, it requires at least one checked reason, plus typed text if
 * the custom-reason box is checked. In every case the price-agreed box must also be checked. It
 * then joins the checked reasons into a comma-separated brief, posts it as a form request to the
 * add-fee endpoint, and hands the reply to ModifyFeeResponseHandler.
 */
package com.solvevan.driver.ui.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.solvevan.driver.R;
import com.solvevan.driver.net.HttpRequest;
import com.solvevan.driver.net.HttpRequester;
import com.solvevan.driver.net.request.DriverModifyFeeReq;
import com.solvevan.driver.net.response.StringResData;
import com.solvevan.driver.util.ApiConstants;
import com.solvevan.driver.util.AppUtils;
import com.solvevan.driver.util.ToastUtils;

class ModifyFeeListener implements View.OnClickListener {


    final BCOrderDetailActivity activity;

    /**
     * Text for a custom reason. It is read only when the price goes up.
     */
    private final EditText otherReasonInput;

    private final CheckBox highwayFeeBox;

    private final CheckBox tollFeeBox;

    private final CheckBox mileageBox;

    private final CheckBox otherReasonBox;

    /**
     * Must be checked before anything is sent, whether the price rises or falls.
     */
    private final CheckBox priceAgreedBox;

    ModifyFeeListener(BCOrderDetailActivity activity, EditText otherReasonInput, CheckBox highwayFeeBox, CheckBox tollFeeBox, CheckBox mileageBox, CheckBox otherReasonBox, CheckBox priceAgreedBox) {
        this.activity = activity;
        this.otherReasonInput = otherReasonInput;
        this.highwayFeeBox = highwayFeeBox;
        this.tollFeeBox = tollFeeBox;
        this.mileageBox = mileageBox;
        this.otherReasonBox = otherReasonBox;
        this.priceAgreedBox = priceAgreedBox;
    }

    @Override
    public void onClick(View v) {
        //司机改价按钮
        activity.showLoading("正在改价中..");
        // Stays empty unless the price rises, so a checked custom box on a price cut adds only an
        // empty entry to the brief.
        String reasonOther = "";
        int newPrice = 0;
        try {
            // The price comes from activity.amountInput. Empty or non-numeric input is refused: as 0
            // it would post the whole fee as a cut.
            newPrice = Integer.parseInt(activity.amountInput.getText().toString());
        } catch (Exception e) {
            // Any parse failure ends the click here with loading dismissed, including a value
            // beyond int range.
            activity.dismissLoading();
            ToastUtils.show(activity, "金额不能小于最低价格");
            return;
        }
        // Example: serviceFee 120 and a new price of 150 give (150-120)*100 = 3000. A new price of
        // 100 gives -2000, which skips the reason checks but is still posted.
        Integer diff = (newPrice - activity.serviceFee) * 100;
        // A zero or negative difference needs no reason, so only rises go through the checks
        // below.
        if (diff > 0) {
            reasonOther = otherReasonInput.getText().toString().trim();
            //检查是否选中了加价的原因
            if (!highwayFeeBox.isChecked() && !tollFeeBox.isChecked() && !mileageBox.isChecked() && !otherReasonBox.isChecked()) {
                activity.dismissLoading();
                ToastUtils.show(activity, "请勾选加价原因");
                return;
            }
            // A custom reason's trimmed text must not be empty. trim never
            // returns null, so only the empty check matters.
            if (otherReasonBox.isChecked() && (reasonOther == null || "".equals(reasonOther))) {
                activity.dismissLoading();
                ToastUtils.show(activity, "请输入加价原因");
                return;
            }
        }
        if (!priceAgreedBox.isChecked()) {
            activity.dismissLoading();
            ToastUtils.show(activity, "请与乘客协商价格变动并勾选");
            return;
        }
        // Brief order is mileage, highway, toll, then the custom text.
        StringBuffer sb = new StringBuffer();
        // Checked boxes add their reasons even when the price does not rise.
        if (mileageBox.isChecked()) {
            sb.append(activity.getResources().getString(R.string.pc_cause_exceed_mileage)).append(",");
        }
        if (highwayFeeBox.isChecked()) {
            sb.append(activity.getResources().getString(R.string.bc_cause_highway_fees)).append(",");
        }
        if (tollFeeBox.isChecked()) {
            sb.append(activity.getResources().getString(R.string.bc_cause_toll_charge)).append(",");
        }
        if (otherReasonBox.isChecked()) {
            sb.append(reasonOther).append(",");
        }
        String brief = sb.toString();
        // Cuts the trailing comma: with mileage and toll checked, "A,B," becomes "A,B". An empty
        // brief is sent as is.
        if (brief != null && !"".equals(brief)) {
            brief = brief.subSequence(0, sb.length() - 1).toString();
        }
        HttpRequest request = new HttpRequest<>();
        request.setUrl(ApiConstants.URL_DRIVER_ADD_FEE);
        request.setMethod(com.lidroid.xutils.http.client.HttpRequest.HttpMethod.POST);
        request.setContentType(ApiConstants.ContentType.FORM);
        DriverModifyFeeReq param = new DriverModifyFeeReq();
        // The order id comes from the activity's current rentOrder, so that order must already be
        // loaded.
        param.setOrderId(activity.rentOrder.getRentOrderId());
        param.setSubCate("BAOCHE");
        param.setDriverAddFee(diff);
        param.setDriverAddBrief(brief);
        param.setPostToken(AppUtils.getPostToken(activity));
        param.setSign(AppUtils.buildSignature(activity));
        request.setRequestData(param);
        request.setResponseType(StringResData.class);
        HttpRequester httpRequester = new HttpRequester();
        // Loading stays shown until ModifyFeeResponseHandler dismisses it.
        httpRequester.send(request, new ModifyFeeResponseHandler(this), activity);
    }
}
