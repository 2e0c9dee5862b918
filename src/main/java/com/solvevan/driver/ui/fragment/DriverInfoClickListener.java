/*
 * Opens the driver info web page when clicked. It starts WebViewActivity from
 * PersonalDataFragment's activity with the driver info URL under the "url" extra, the same pattern
 * as the balance link.
 */
package com.solvevan.driver.ui.fragment;

import android.content.Intent;
import android.view.View;

import com.solvevan.driver.ui.activity.WebViewActivity;
import com.solvevan.driver.util.ApiConstants;

class DriverInfoClickListener implements View.OnClickListener
{

    final PersonalDataFragment parent;

    DriverInfoClickListener(PersonalDataFragment fragment)
    {
        parent = fragment;
    }

    @Override
    public void onClick(View arg0)
    {
        Intent intent = new Intent(parent.getActivity(), WebViewActivity.class);
        intent.putExtra("url", ApiConstants.URL_DRIVER_INFO_PAGE);
        parent.startActivity(intent);
    }


}
