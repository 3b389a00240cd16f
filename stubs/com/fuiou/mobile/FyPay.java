package com.fuiou.mobile;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.fuiou.mobile.bean.MchantMsgBean;

/**
 * Stand-in for the Fuiou pay SDK, a payment service that is not rebuilt here: no money moves, and
 * every order is answered unpaid through the callback's onPayComplete.
 */
public final class FyPay {

    private FyPay() {
    }

    public static void setDev(boolean dev) {
    }

    public static void init(Context context) {
    }

    public static void pay(Activity activity, final MchantMsgBean order, final FyPayCallBack callBack) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callBack.onPayComplete("9999", "订单" + order.getOrderId() + "未支付（支付服务为替代实现）", new Bundle());
            }
        });
    }
}
