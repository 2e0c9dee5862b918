/*
 * Handles broadcasts from the push SDK. A message payload is parsed as JSON into a PushMessage,
 * and its nested expand JSON is parsed and attached to it. New-order and assignment messages open
 * NewOrderAlarmActivity, post a notification and send a local broadcast. Other messages wake the
 * screen, post a notification and go through saveMessage, which stores some categories and relays
 * order operations as local broadcasts and speech. Client-id broadcasts store the id in
 * preferences and session params, then upload it.
 */
package com.solvevan.driver.broadcast;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.PowerManager;
import android.support.v4.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.igexin.sdk.PushConsts;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.solvevan.driver.R;
import com.solvevan.driver.util.ApiConstants;
import com.solvevan.driver.util.AppUtils;
import com.solvevan.driver.util.PreferenceStore;
import com.solvevan.driver.util.SessionManager;
import com.solvevan.driver.util.ToastUtils;
import com.solvevan.driver.util.TtsManager;
import com.solvevan.driver.db.MsgDb;
import com.solvevan.driver.entity.PushMessage;
import com.solvevan.driver.entity.PushMessageExpand;
import com.solvevan.driver.net.HttpRequest;
import com.solvevan.driver.net.HttpRequester;
import com.solvevan.driver.net.response.StringResData;
import com.solvevan.driver.ui.activity.NewOrderAlarmActivity;

@SuppressLint("Wakelock")
public class GetuiPushReceiver extends BroadcastReceiver {

	private NotificationManager notificationManager;

	/**
	 * Incremented before each notification, so the first id used is 2. Each later notification
	 * gets a new id and does not replace the earlier ones.
	 */
	private int notificationCount = 1;

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		// The SDK's command code picks the branch, and every other code is ignored.
		switch (bundle.getInt(PushConsts.CMD_ACTION)) {
		case PushConsts.GET_MSG_DATA:
			byte[] payload = bundle.getByteArray("payload");
			if (payload != null) {
				// Decoded with the platform's default charset.
				String json = new String(payload);
				// This one fixed greeting text is only toasted. It is never parsed, notified or
				// stored.
				if(json.equals("..欢迎使用帮拼车..")){//欢迎消息只弹出提示
					ToastUtils.show(context, json);
					return;
				}
				// Captured before parsing and handed to the alarm activity as "isForeground".
				boolean appInForeground = AppUtils.isAppInForeground(context);
				Gson gson = new Gson();
				PushMessage pushMessage = gson.fromJson(json, PushMessage.class);
				// The expand field is itself a JSON string, so it is parsed a second time and
				// attached so that it travels with pushMessage in the intent extra.
				PushMessageExpand expand = gson.fromJson(pushMessage.getExpand(),
						PushMessageExpand.class);
				pushMessage.setMessageExpand(expand);

				// New orders and pinche or airdrome assignments take the alarm path, and these are
				// never passed to saveMessage.
				if ("ORDER_NEW".equals(pushMessage.getCate())
						|| ("ASSIGN_PINCHE".equals(pushMessage.getSubCate()))
						|| ("ASSIGN_AIRDROME".equals(pushMessage.getSubCate()))) {
					Intent newIntent = new Intent(context,
							NewOrderAlarmActivity.class);
					// Required because the activity is started from a receiver context rather than
					// from an Activity.
					newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					newIntent.putExtra("isForeground", appInForeground);
					newIntent.putExtra("pushMessage", pushMessage);
					context.startActivity(newIntent);
					showNotification(context, pushMessage);
					Intent broadIntent = new Intent();
					broadIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					// The new-order action is the default. Only ASSIGN_PINCHE overrides it, so an
					// ASSIGN_AIRDROME message is broadcast with the new-order action.
					broadIntent.setAction("com.solvevan.push.neworder.broadcast");
					if ("ASSIGN_PINCHE".equals(pushMessage.getSubCate())) broadIntent.setAction("com.solvevan.push.pinche.assign.broadcast");
					
					LocalBroadcastManager.getInstance(context).sendBroadcast(
							broadIntent);
				} else {
					// Wakes the screen before the notification appears, then the message is stored
					// or relayed.
					acquireWakeLock(context);
					showNotification(context, pushMessage);
					saveMessage(context, pushMessage);
				}

			}
			break;
		case PushConsts.GET_CLIENTID:
			String cid = bundle.getString("clientid");
			// The id goes into both stores before the upload starts. uploadCid itself adds no
			// parameters.
			PreferenceStore settings = new PreferenceStore(context);
			settings.putString("cid", cid);
			SessionManager.putParam("cid", cid);
			uploadCid(context);
			break;
		default:
			break;
		}
	}

	/**
	 * Sends a form POST to URL_SET_CID that expects a StringResData. The result goes to a
	 * CidCallback holding this receiver.
	 */
	public void uploadCid(Context context) {
		HttpRequest<StringResData> request = new HttpRequest<StringResData>();
		request.setUrl(ApiConstants.URL_SET_CID);
		request.setMethod(HttpMethod.POST);
		request.setContentType(ApiConstants.ContentType.FORM);
		request.setResponseType(StringResData.class);

		HttpRequester requester = new HttpRequester();
		requester.send(request, new CidCallback(this), context);
	}

	private void showNotification(Context context, PushMessage pushMessage) {
		try {
			String content = pushMessage.getContent();
			String title = pushMessage.getTitle();
			notificationCount++;
			if (notificationManager == null) {
				notificationManager = (NotificationManager) context
						.getSystemService(Context.NOTIFICATION_SERVICE);
			}
			// A tap relaunches the app through SplashActivity, using an explicit launcher-style
			// intent.
			Intent clickIntent = new Intent(Intent.ACTION_MAIN);
			clickIntent.addCategory(Intent.CATEGORY_LAUNCHER);
			ComponentName cn = new ComponentName("com.solvevan.driver",
					"com.solvevan.driver.ui.activity.SplashActivity");
			clickIntent.setComponent(cn);
			clickIntent
					.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
							| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
			// Request code 0 and an identical intent are used every time, so all notifications
			// share the same PendingIntent.
			PendingIntent pendingIntent = PendingIntent.getActivity(context,
					0, clickIntent, PendingIntent.FLAG_IMMUTABLE);
			Notification notification = new Notification.Builder(context).setContentTitle(title)
					.setContentText(content).setContentIntent(pendingIntent).build();
			notification.icon = R.drawable.ic_launcher;
			notification.tickerText = "您有订单消息，请注意查收！";
			notification.when = System.currentTimeMillis();
			notification.number = notificationCount;
			// New orders and pinche assignments get the bundled order_tip sound plus vibration.
			// Airdrome assignments and all other messages use DEFAULT_ALL.
			if ("ORDER_NEW".equals(pushMessage.getCate())
					|| ("ASSIGN_PINCHE".equals(pushMessage.getSubCate()))) {
				notification.sound = Uri.parse("android.resource://"
						+ context.getPackageName() + "/" + R.raw.order_tip);
				notification.defaults = Notification.DEFAULT_VIBRATE;
			} else {
				notification.defaults = Notification.DEFAULT_ALL;
			}
			// Removes the notification once it is tapped.
			notification.flags |= Notification.FLAG_AUTO_CANCEL;
			notificationManager.notify(notificationCount, notification);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void saveMessage(Context context, PushMessage pushMessage) {
		try {
			String content = pushMessage.getContent();
			String title = pushMessage.getTitle();
			String cate = pushMessage.getCate();
			String subCate = pushMessage.getSubCate();
			MsgDb message = new MsgDb();
			message.setContent(content);
			message.setTitle(title);
			message.setCate(cate);
			message.setSubCate(subCate);
			long createTime = pushMessage.getCreateTime();
			// A missing (zero) creation time falls back to the time of receipt.
			if(createTime!=0){
				message.setCreateTime(createTime);
			}else{
				message.setCreateTime(System.currentTimeMillis());
			}
			message.setRead(1);
			// Only CASH messages, and ORDER_OP messages with subCate CANCEL_KUAICHE, reach
			// saveMsgAndNotify. Other categories are neither stored nor broadcast.
			if ("CASH".equals(cate)) {
				try {
					AppUtils.saveMsgAndNotify(context, message);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if ("ORDER_OP".equals(cate)) {
				if (pushMessage.getObjId() != null) {
					message.setObjId(pushMessage.getObjId());
				}
				Intent intent = new Intent();
				// The subCate picks the broadcast action. Any other ORDER_OP subCate is sent with
				// no action set.
				if ("CANCEL_KUAICHE".equals(subCate)) {
					intent.setAction("com.solvevan.push.kuaiche.cancle.broadcast");
					try {
						AppUtils.saveMsgAndNotify(context, message);
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else if ("ASSIGN_PINCHE".equals(subCate)) {
					intent.setAction("com.solvevan.push.pinche.assign.broadcast");
				}
				else if ("CANCEL_PINCHE".equals(subCate)) {
					intent.setAction("com.solvevan.push.pinche.cancle.broadcast");
				}
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
				// The content of every ORDER_OP message is spoken.
				TtsManager.getInstance().speak(content);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * A full wake lock with ACQUIRE_CAUSES_WAKEUP turns the screen on, and ON_AFTER_RELEASE keeps
	 * it lit briefly after release. The lock is acquired with a 5000 ms timeout and then released
	 * at once.
	 */
	private void acquireWakeLock(Context context) {
		PowerManager pm = (PowerManager) context
				.getSystemService(Context.POWER_SERVICE);
		PowerManager.WakeLock mPowerWakeLock = pm
				.newWakeLock(
						PowerManager.ACQUIRE_CAUSES_WAKEUP
								| PowerManager.ON_AFTER_RELEASE
								| PowerManager.FULL_WAKE_LOCK, "");
		mPowerWakeLock.acquire(5000);
		mPowerWakeLock.release();
	}

}
