/*
 * On the keyboard's done action, hides the soft keyboard and raises any fare in priceEdit that is
 * below minPriceLimit up to that limit, with a tip naming the limit.
 */
package com.solvevan.driver.ui.activity;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.solvevan.driver.util.ToastUtils;

class PriceEditorActionListener implements TextView.OnEditorActionListener
{
    final PCOrderListDetailActivity activity;


    PriceEditorActionListener(PCOrderListDetailActivity activity)
    {
        this.activity = activity;
    }


    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
    {
        if (actionId == EditorInfo.IME_ACTION_DONE)
        {
            InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(activity.priceEdit.getWindowToken(), 0);

            int fee = 0;
            try
            {
                // An empty box makes parseInt throw and the fare stays 0, so it is raised to the
                // limit whenever the limit is positive.
                fee = Integer.parseInt(activity.priceEdit.getText().toString());
            }
            catch (Exception e)
            {
                // not a number: keep 0
            }

            if (fee < activity.minPriceLimit)
            {
                activity.priceEdit.setText(activity.minPriceLimit + "");
                ToastUtils.showTip(activity, "最小金额" + activity.minPriceLimit + "元");
            }

            // Returning true consumes the done action so the editor skips its default handling;
            // other actions return false and are left to it.
            return true;
        }
        else
        {
            return false;
        }
    }
}
