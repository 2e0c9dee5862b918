// Plain stand-in for the Getui push SDK class PushManager (no real SDK here); besides initialize, deliverMessage(Context, String) hands a push payload to the app's receiver.
package com.igexin.sdk;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.os.Bundle;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Talks to the app's push receiver by explicit broadcasts: initialize sends the install's client
 * id (a random id made once and kept in SharedPreferences), deliverMessage a payload. The receiver
 * is the app's own one registered for PushConsts.ACTION, else RECEIVER_CLASS.
 */
public class PushManager {

    private static final String PREFS = "push_stand_in";
    private static final String KEY_CLIENT_ID = "clientid";
    private static final String RECEIVER_CLASS = "com.solvevan.driver.broadcast.GetuiPushReceiver";

    private static PushManager instance;

    private PushManager() {
    }

    public static synchronized PushManager getInstance() {
        if (instance == null) {
            instance = new PushManager();
        }
        return instance;
    }

    /**
     * The client id is sent at once. It is a random id made on the device and kept in
     * SharedPreferences. With Getui, the id is assigned by its server and arrives only after the
     * push service has registered.
     */
    public void initialize(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String clientId = prefs.getString(KEY_CLIENT_ID, null);
        if (clientId == null) {
            clientId = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY_CLIENT_ID, clientId).apply();
        }
        Bundle extras = new Bundle();
        extras.putInt(PushConsts.CMD_ACTION, PushConsts.GET_CLIENTID);
        extras.putString("clientid", clientId);
        send(context, extras);
    }

    /** Hands a push payload (the message text, sent as UTF-8 bytes) to the app's receiver. */
    public void deliverMessage(Context context, String payload) {
        Bundle extras = new Bundle();
        extras.putInt(PushConsts.CMD_ACTION, PushConsts.GET_MSG_DATA);
        extras.putByteArray("payload", payload.getBytes(StandardCharsets.UTF_8));
        send(context, extras);
    }

    private void send(Context context, Bundle extras) {
        Intent query = new Intent(PushConsts.ACTION).setPackage(context.getPackageName());
        List<ComponentName> receivers = new ArrayList<ComponentName>();
        for (ResolveInfo info : context.getPackageManager().queryBroadcastReceivers(query, 0)) {
            receivers.add(new ComponentName(info.activityInfo.packageName, info.activityInfo.name));
        }
        if (receivers.isEmpty()) {
            receivers.add(new ComponentName(context.getPackageName(), RECEIVER_CLASS));
        }
        for (ComponentName receiver : receivers) {
            Intent intent = new Intent(PushConsts.ACTION);
            intent.setComponent(receiver);
            intent.putExtras(extras);
            context.sendBroadcast(intent);
        }
    }
}
