/*
 * Click handler on the welcome screen that opens WebViewActivity with the stored URL as the url
 * extra. The URL is fixed when the listener is built.
 */
package com.solvevan.driver.ui.activity;

import android.content.Intent;
import android.view.View;

class OpenWebViewListener implements View.OnClickListener {

    final WelcomeActivity activity;

    private final String url;

    OpenWebViewListener(WelcomeActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra("url", url);
        activity.startActivity(intent);
    }
}
