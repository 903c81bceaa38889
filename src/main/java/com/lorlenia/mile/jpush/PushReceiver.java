/*
 * Receives JPush broadcasts and dispatches on their action. Registration, connection and rich-push
 * callbacks are only logged, received messages and notifications refresh the message observers,
 * and an opened notification starts a screen. Both of the last two paths read the extra string,
 * parse it into PushData with the shared Gson, and stop quietly when it is empty or fails to
 * parse. For an opened notification, a URL wins over the type; without one, type 6 goes through
 * SplashActivity and every other type opens NewSystemMessageActivity.
 */
package com.lorlenia.mile.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.lorlenia.mile.manage.LaunchManage;
import com.lorlenia.mile.observer.FreshMessageDataObserver;
import com.lorlenia.mile.ui.activity.NewSystemMessageActivity;
import com.lorlenia.mile.ui.activity.SplashActivity;
import com.lorlenia.mile.ui.activity.WebActivity;
import com.lorlenia.publiclib.GsonAdapter;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class PushReceiver extends BroadcastReceiver {
	private static final String TAG = "JIGUANG-Example";

	@Override
	public void onReceive(Context context, Intent intent) {
		// Any exception during handling, including one from a missing extras bundle, ends this
		// broadcast with nothing done and nothing logged.
		try {
			Bundle bundle = intent.getExtras();
			LogUtils.d(TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));
			
			if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
				String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
				LogUtils.d(TAG, "[MyReceiver] 接收Registration Id : " + regId);
							
			} else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
				LogUtils.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));
				processMessage(context,bundle);
			} else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
				LogUtils.d(TAG, "[MyReceiver] 接收到推送下来的通知");
				// Notifications go through the same processMessage as custom messages, so both
				// refresh the message observers.
				int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
				LogUtils.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);
				processMessage(context,bundle);
			} else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
				LogUtils.d(TAG, "[MyReceiver] 用户点击打开了通知");
				processClickAction(context,bundle);
			} else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
				LogUtils.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));
				
			} else if("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
				boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
				LogUtils.w(TAG, "[MyReceiver]" + intent.getAction() +" connected state change to "+connected);
			} else {
				LogUtils.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
			}
		} catch (Exception e){

		}

	}

	// 打印所有的 intent extra 数据
	private static String printBundle(Bundle bundle) {
		// Formats each extra for logging: the notification id as an int, the connection change as
		// a boolean, the extra JSON one key per line, and everything else through get.
		StringBuilder sb = new StringBuilder();
		for (String key : bundle.keySet()) {
			if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
				sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
			}else if(key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
				sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
			} else if (key.equals("cn.jpush.android.EXTRA")) {
				// An empty extra is skipped with a log line instead of being parsed as JSON.
				if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
					LogUtils.i(TAG, "This message has no Extra data");
					continue;
				}
				
				try {
					JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
					Iterator<String> it =  json.keys();
					
					while (it.hasNext()) {
						String myKey = it.next();
						sb.append("\nkey:" + key + ", value: [" +
								myKey + " - " +json.optString(myKey) + "]");
					}
				} catch (JSONException e) {
					LogUtils.e(TAG, "Get message extra JSON error!");
				}
			
			} else {
				sb.append("\nkey:" + key + ", value:" + bundle.get(key));
			}
		}
		return sb.toString();
	}

	//当用户点击打开通知
	private void processClickAction(Context context, Bundle bundle) {

		String extra = bundle.getString("cn.jpush.android.EXTRA");
		String title = bundle.getString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE");
		LogUtils.i("receiver push data >>" + extra);
		if(StringUtils.isEmpty(extra)){
			return;
		}

		PushData pushData;
		try {
			// The extra must be JSON that matches PushData; a parse failure returns without
			// opening anything.
			pushData = GsonAdapter.getGson().fromJson(extra, PushData.class);

			// Falls back to the notification's own title when the payload carries none, so the web
			// screen still gets a title.
			if(StringUtils.isEmpty(pushData.title)){
				pushData.title = title;
			}

		} catch (Exception e) {
			e.printStackTrace();
			return;
		}

		// A non-empty url takes priority: the web page opens and type is never looked at.
		if(!StringUtils.isEmpty(pushData.url)){

			WebActivity.startToUrl(context, pushData.url, pushData.title,
                    Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		}else {

			// Only type 6 has its own target. Types 1 to 5 and any other value, including a
			// missing type that Gson leaves at 0, open the system message screen.
			switch (pushData.type){
				case 1 :
                case 2 :
                    startSystemMessage(context, bundle);
					break;
                case 3 :
                    startSystemMessage(context, bundle);
                    break;
				case 4 :
                    startSystemMessage(context, bundle);
					break;
				case 5 :

                    startSystemMessage(context, bundle);
					break;
				case 6 :

					gotoMyPage(context, bundle);
					break;
				default:
                    startSystemMessage(context, bundle);
					break;
			}
		}
	}

	private void gotoMyPage(Context context, Bundle bundle) {
		// The launch type is set before SplashActivity starts, so it is already in place when that
		// activity runs; the whole push bundle is forwarded as extras.
		LaunchManage.getInstance().setType(10000);

		Intent intent = new Intent(context, SplashActivity.class);
		intent.putExtras(bundle);
		// FLAG_ACTIVITY_NEW_TASK is required to start an activity from a receiver's non-Activity
		// context. CLEAR_TOP brings an existing instance of the target forward and finishes the
		// activities above it.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

		context.startActivity(intent);

	}

	private void startSystemMessage(Context context, Bundle bundle) {

        // Forwards the full push bundle, so the message screen sees the same extras that this
        // receiver got.
        Intent intent = new Intent(context, NewSystemMessageActivity.class);
		intent.putExtras(bundle);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

		context.startActivity(intent);
	}

    private void processMessage(Context context, Bundle bundle) {
	    String extra = bundle.getString("cn.jpush.android.EXTRA");
        LogUtils.i("receiver push data >>" + extra);
        if(StringUtils.isEmpty(extra)){
            return;
        }

        PushData pushData;
        try {
            // Parsing acts as a gate: observers are notified only for a non-empty extra that
            // parses as PushData.
            pushData = GsonAdapter.getGson().fromJson(extra, PushData.class);

        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // notifyAllSubject runs once for each received message or notification, whatever its type.
        FreshMessageDataObserver.getInstance().notifyAllSubject();

        switch (pushData.type) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
                break;
            case 6:

                break;
        }
    }
}
