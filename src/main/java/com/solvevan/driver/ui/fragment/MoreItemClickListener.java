package com.solvevan.driver.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.solvevan.driver.ui.activity.WebViewActivity;

class MoreItemClickListener implements AdapterView.OnItemClickListener
{

    final MoreFragment parent;

    MoreItemClickListener(MoreFragment fragment)
    {
        parent = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3)
    {
        Intent intent = new Intent(parent.getActivity(), WebViewActivity.class);
        switch (arg2)
        {
            case 0:
                intent.putExtra("url", "http://driver.ridehub.example/recommend.jsp");
                break;

            case 1:
                intent.putExtra("url", "http://driver.ridehub.example/help.jsp");
                break;

            case 2:
                intent.putExtra("url", "http://driver.ridehub.example/service.jsp");
                break;

            case 3:
                intent.putExtra("url", "http://driver.ridehub.example/set.jsp");
                break;

            default:
                break;
        }
        if (intent != null)
        {
            parent.startActivity(intent);
        }
    }


}
