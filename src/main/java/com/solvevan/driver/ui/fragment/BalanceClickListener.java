package com.solvevan.driver.ui.fragment;

import android.content.Intent;
import android.view.View;

import com.solvevan.driver.ui.activity.WebViewActivity;

class BalanceClickListener implements View.OnClickListener
{

    final PersonalDataFragment parent;

    BalanceClickListener(PersonalDataFragment fragment)
    {
        parent = fragment;
    }

    @Override
    public void onClick(View arg0)
    {
        Intent intent = new Intent(parent.getActivity(), WebViewActivity.class);
        intent.putExtra("url", "http://driver.ridehub.example/d/balance.jsp");
        parent.startActivity(intent);
    }


}
