// Stand-in for Alipay's PayTask: answers unpaid (6001 用户取消) unless a test calls setTestAnswer (null resets).
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static volatile String testAnswer;
    public PayTask(Activity activity) {}
    public static void setTestAnswer(String resultStatus) { testAnswer = resultStatus; }

    /**
     * Ignores orderInfo, unlike the real SDK, which sends it to Alipay.
     */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        String status = testAnswer;
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", status == null ? "6001" : status);
        result.put("result", "");
        result.put("memo", status == null ? "用户取消" : "");
        return result;
    }
}
