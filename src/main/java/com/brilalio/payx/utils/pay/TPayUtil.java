// Alipay and WeChat payment calls of the pay screens.
package com.brilalio.payx.utils.pay;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONObject;

import java.util.Map;

/**
 * The static methods share the WeChat API object: initWeChatPay must run first, checkSupportWeChat
 * answers false until it has, and weChatPay needs it to be set.
 */
public class TPayUtil {
    private static IWXAPI api;

    /** Whether the Alipay app is installed. */
    public static boolean checkAliPayState(Activity activity) {
        try {
            // Looks up the Alipay app's package; the lookup throwing NameNotFoundException means
            // the app is not installed.
            activity.getPackageManager().getPackageInfo("com.eg.android.AlipayGphone", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Pays on a background thread; the result map reaches the handler as what = 1. */
    public static void aliPay(final Context context, final String orderInfo, final Handler handler) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // payV2 blocks until the payment flow ends, which is why it runs on a new thread;
                // context must be an Activity or this cast throws.
                Map<String, String> result = new PayTask((Activity) context).payV2(orderInfo, true);
                Message msg = Message.obtain(handler, 1, result);
                handler.sendMessage(msg);
            }
        }).start();
    }

    public static void initWeChatPay(Context context, String appId) {
        api = WXAPIFactory.createWXAPI(context, appId, true);
        api.registerApp(appId);
    }

    public static boolean checkSupportWeChat(Activity activity) {
        return api != null && api.isWXAppInstalled();
    }

    public static void weChatPay(Context context, JSONObject json) {
        PayReq req = new PayReq();
        // Each field is copied from the server's JSON under its lower-case key; optString turns a
        // missing key into an empty string rather than failing.
        req.appId = json.optString("appid");
        req.partnerId = json.optString("partnerid");
        req.prepayId = json.optString("prepayid");
        req.packageValue = json.optString("package");
        req.nonceStr = json.optString("noncestr");
        req.timeStamp = json.optString("timestamp");
        req.sign = json.optString("sign");
        api.sendReq(req);
    }
}
