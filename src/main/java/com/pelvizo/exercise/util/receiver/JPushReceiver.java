/*
 * Handles broadcasts from the JPush push SDK, choosing a branch by the intent's action string.
 * Every intent's extras are logged first. Registration, plain notifications, rich-push callbacks
 * and connection changes are only logged. For custom messages and opened notifications it parses
 * the JSON extra: a "customMessage" key becomes an EventBus event, and an "androidTurnParameter"
 * key names an activity class to launch with key/value extras. One outer catch logs any exception,
 * so a malformed payload is logged instead of thrown.
 */
package com.pelvizo.exercise.util.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.pelvizo.exercise.data.model.BaseEventModel;
import com.pelvizo.exercise.data.model.CustomJpushMessageModel;
import com.pelvizo.exercise.data.model.FunctionParamesModel;
import com.pelvizo.exercise.util.ShowLog;

import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义接收器
 */
public class JPushReceiver extends BroadcastReceiver {
    private static final String TAG = "JPushReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            Bundle bundle = intent.getExtras();
            // printBundle runs before the action check, so a null extras bundle throws here and
            // lands in the outer catch.
            ShowLog.d(TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));

            // Actions are compared as literal strings. Anything unmatched falls to the final else
            // and is only logged.
            if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
                String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
                ShowLog.d(TAG, "[MyReceiver] 接收Registration Id : " + regId);
            } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
                ShowLog.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));
                processCustomMessage(context, bundle);
                try {
                    JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                    // Keys are scanned in iteration order. A "customMessage" key returns from
                    // onReceive at once, so keys after it are skipped, while an
                    // "androidTurnParameter" seen earlier has already launched its screen.
                    Iterator<String> it = json.keys();
                    while (it.hasNext()) {
                        String myKey = it.next();
                        if (myKey.equals("customMessage")) {
                            Gson gson = new Gson();
                            // optString gives the value as text, and a nested object is turned
                            // back into JSON, which Gson then maps onto the model.
                            CustomJpushMessageModel messageModel = gson.fromJson(json.optString(myKey), CustomJpushMessageModel.class);
                            // EventBus subscribers receive this as a CUSTOMJPUSHMESSAGE event
                            // carrying the parsed model.
                            EventBus.getDefault().post(new BaseEventModel(BaseEventModel.EventType.CUSTOMJPUSHMESSAGE, "", messageModel));
                            return;
                        } else if (myKey.equals("androidTurnParameter")) {
                            Intent i = new Intent();
                            // NEW_TASK is needed because a receiver's context is not an activity.
                            // CLEAR_TOP finishes any activities above an existing instance of the
                            // target in its task.
                            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

                            Gson gson = new Gson();
                            FunctionParamesModel model = gson.fromJson(json.optString(myKey), FunctionParamesModel.class);
                            // The payload names the class by its fully qualified name. An unknown
                            // name throws ClassNotFoundException, which only the outer catch
                            // handles, so nothing launches.
                            i.setClass(context, Class.forName(model.getClassName()));
                            // A parameter without a params list opens the screen with no extras.
                            if (model.getParamsList() != null) {
                                for (FunctionParamesModel.ParamsListBean bean : model.getParamsList()) {
                                    // Each pair goes in under its own key; a repeated key keeps
                                    // the last value.
                                    i.putExtra(bean.getK(), bean.getV());
                                }
                            }
                            // bgTransparency is always added, even when there is no params list.
                            i.putExtra("bgTransparency", model.getBgTransparency());
                            context.startActivity(i);
                        }
                    }
                } catch (JSONException e) {
                    // Only JSON syntax errors are caught here. Gson and class-lookup failures
                    // reach the outer catch.
                    ShowLog.e(TAG, "Get message extra JSON error!");
                }
            } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
                ShowLog.d(TAG, "[MyReceiver] 接收到推送下来的通知");
                // getInt returns 0 if the notification id is absent.
                int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
                ShowLog.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);

            } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
                ShowLog.d(TAG, "[MyReceiver] 用户点击打开了通知");

                //先拿到推送消息中extra的json字段
                JSONObject json = null;
                try {
                    json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                    Iterator<String> it = json.keys();
                    while (it.hasNext()) {
                        String myKey = it.next();
                        ShowLog.i("jpush", "----- " + myKey);
                        // Unlike the message branch, a "customMessage" key is ignored here. Only
                        // "androidTurnParameter" launches a screen, built the same way as above.
                        if (myKey.equals("androidTurnParameter")) {
                            Intent i = new Intent();
                            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

                            Gson gson = new Gson();
                            FunctionParamesModel model = gson.fromJson(json.optString(myKey), FunctionParamesModel.class);
                            i.setClass(context, Class.forName(model.getClassName()));
                            // A parameter without a params list opens the screen with no extras.
                            if (model.getParamsList() != null) {
                                for (FunctionParamesModel.ParamsListBean bean : model.getParamsList()) {
                                    i.putExtra(bean.getK(), bean.getV());
                                }
                            }
                            i.putExtra("bgTransparency", model.getBgTransparency());
                            context.startActivity(i);
                        }
                    }
                } catch (JSONException e) {
                    ShowLog.e(TAG, "Get message extra JSON error!");
                }
            } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
                ShowLog.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));

            } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
                // Defaults to false when the connection extra is absent.
                boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
                ShowLog.d(TAG, "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
            } else {
                ShowLog.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
            }
        } catch (Exception e) {
            ShowLog.e(TAG, "[MyReceiver] onReceive error: " + e);
        }
    }

    // 打印所有的 intent extra 数据
    private static String printBundle(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals("cn.jpush.android.EXTRA")) {
                // An empty or absent JSON extra is skipped entirely and adds no line.
                if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
                    ShowLog.i(TAG, "This message has no Extra data");
                    continue;
                }

                try {
                    JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                    Iterator<String> it = json.keys();

                    while (it.hasNext()) {
                        String myKey = it.next();
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    // A malformed extra loses only its own lines; the dump continues with the
                    // remaining keys.
                    ShowLog.e(TAG, "Get message extra JSON error!");
                }

            } else {
                // Every other key is read as a string, so non-string values print as null.
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }

    private void processCustomMessage(Context context, Bundle bundle) {
    }
}
