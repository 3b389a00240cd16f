package com.rentefen.huantaionline.llPay;

import android.app.Activity;
import android.os.Handler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the LianLian pay SDK, a payment service that is not rebuilt here: no money moves.
 * Each order is answered unpaid as Message(what, resultJson) to the handler; only a test's own
 * call to payNextForTest makes the next answer paid.
 */
public class LLPayClient {

    private static boolean payNext;

    public static void payNextForTest() {
        payNext = true;
    }

    public void pay(String order, Handler handler, int what, Activity activity, boolean isTest) {
        answer(order, handler, what);
    }

    public void payBank(String order, Handler handler, int what, Activity activity, boolean isTest) {
        answer(order, handler, what);
    }

    private static void answer(String order, Handler handler, int what) {
        JSONObject result = new JSONObject();
        try {
            JSONObject payOrder = new JSONObject(order);
            result.put("no_order", payOrder.optString("no_order"));
            result.put("money_order", payOrder.optString("money_order"));
            if (payNext) {
                result.put("ret_code", "0000").put("ret_msg", "交易成功").put("result_pay", "SUCCESS");
            } else {
                result.put("ret_code", "9999").put("ret_msg", "订单未支付（支付服务为替代实现）");
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException("order is not JSON", e);
        }
        payNext = false;
        handler.obtainMessage(what, result.toString()).sendToTarget();
    }
}
