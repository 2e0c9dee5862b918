/*
 * Dialog button handler that opens the system developer options screen and then finishes the
 * activity, so that activity is gone when the user leaves settings.
 */
package com.solvevan.driver.util;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

class DevSettingsClickListener implements DialogInterface.OnClickListener {
    private final Activity activity;

    DevSettingsClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent("android.settings.APPLICATION_DEVELOPMENT_SETTINGS");
        activity.startActivity(intent);
        activity.finish();
    }
}
