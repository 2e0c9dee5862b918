/*
 * Dialog button handler that opens the system location source settings with request code 0, so the
 * activity receives that code in onActivityResult when the user returns; the activity stays open.
 */
package com.solvevan.driver.util;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

class LocationSettingsClickListener implements DialogInterface.OnClickListener {
    private final Activity activity;

    LocationSettingsClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
        activity.startActivityForResult(intent, 0);
    }
}
