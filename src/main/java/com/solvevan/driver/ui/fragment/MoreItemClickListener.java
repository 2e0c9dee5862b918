/*
 * Maps a tap on the MoreFragment grid to a web page. The item position selects one of four URLs,
 * which is put under the "url" extra before WebViewActivity starts.
 */
package com.solvevan.driver.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.solvevan.driver.ui.activity.WebViewActivity;
import com.solvevan.driver.util.ApiConstants;

class MoreItemClickListener implements AdapterView.OnItemClickListener
{

    final MoreFragment parent;

    MoreItemClickListener(MoreFragment fragment)
    {
        parent = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> listView, View view, int position, long id)
    {
        Intent intent = new Intent(parent.getActivity(), WebViewActivity.class);
        // Positions follow the label order built in MoreFragment.refreshContent. A position
        // outside 0 to 3 adds no url extra, but the activity is still started.
        switch (position)
        {
            case 0:
                intent.putExtra("url", ApiConstants.URL_RECOMMEND_PAGE);
                break;

            case 1:
                intent.putExtra("url", ApiConstants.URL_HELP_PAGE);
                break;

            case 2:
                intent.putExtra("url", ApiConstants.URL_SERVICE_PAGE);
                break;

            case 3:
                intent.putExtra("url", ApiConstants.URL_SETTINGS_PAGE);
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
