/*
 * Recharges the account through the LL pay client after the user picks one of four bank entries
 * and types an amount. The balance comes from AccountManager's cache and is refreshed by a BALANCE
 * request. On submit, the amount is checked and an order is requested from LL_PAY with the chosen
 * bank code. The server's price is written back into the input, and the whole order JSON goes to
 * LLPayClient. The client reports through PayHandler, which forwards message 10 to
 * handlePayResult. That method maps the return code to a dialog and, on success, updates the
 * cached balance and finishes with RESULT_OK.
 */
package com.rentefen.huantaionline.activity.account.wallet.recharge;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.rentefen.huantaionline.R;
import com.rentefen.huantaionline.activity.account.AccountManager;
import com.rentefen.huantaionline.activity.account.wallet.recharge.adapter.PaymentAdapter;
import com.rentefen.huantaionline.activity.base.activities.BaseActivity;
import com.rentefen.huantaionline.bean.PaymentItem;
import com.rentefen.huantaionline.config.ApiConfig;
import com.rentefen.huantaionline.llPay.LLPayClient;
import com.rentefen.huantaionline.llPay.LLPayUtils;
import com.rentefen.huantaionline.llPay.PayOrder;
import com.rentefen.huantaionline.network.api.http.ApiClient;
import com.rentefen.huantaionline.network.api.http.HttpCallback;
import com.rentefen.huantaionline.network.api.http.JsonCallback;
import com.rentefen.huantaionline.utils.MoneyUtils;
import com.rentefen.huantaionline.utils.ToastUtils;
import com.rentefen.huantaionline.utils.json.GsonUtils;
import com.rentefen.huantaionline.widget.NItemView;
import com.rentefen.huantaionline.widget.NListView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Request;

import org.json.JSONObject;

/**
 * 主要功能:连连网关充值
 */
public class LLwyActivity extends BaseActivity {
    @BindView(R.id.niv_balance)
    NItemView nivBalance;
    @BindView(R.id.niv_recharge_money)
    NItemView nivRechargeMoney;
    @BindView(R.id.niv_recharge_fee)
    NItemView nivRechargeFee;
    @BindView(R.id.lv_payment)
    NListView lvPayment;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    /**
     * Displayed balance. handlePayResult adds the paid amount to it when a payment succeeds.
     */
    private double balance;
    /**
     * Holds the bank choices; its selected bank code goes into the order request.
     */
    private PaymentAdapter adapter;
    /**
     * Parsed amount, set again on each submit tap.
     */
    private int rechargeAmount;
    /**
     * Receives the pay client's result messages. It is created in initData, before any payment can
     * start.
     */
    private PayHandler handler;

    /**
     * Opens the screen for a result so the caller receives RESULT_OK after a successful payment. A
     * null caller is ignored.
     */
    public static void start(Activity context, int requestCode) {
        if (context != null) {
            context.startActivityForResult(new Intent(context, LLwyActivity.class), requestCode);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_llwy;
    }

    @Override
    public void initData() {
        super.initData();
        handler = new PayHandler(this);
        balance = AccountManager.getInstance().getBalance();
        ArrayList<PaymentItem> itemList = new ArrayList<>();
        // The order of these entries is the order in which the adapter lists them in lvPayment.
        itemList.add(new PaymentItem("01020000", R.drawable.bank_icbc, "工行e支付", "推荐工行手机银行用户使用"));
        itemList.add(new PaymentItem("01030000", R.drawable.bank_abc, "农银快e支付", "推荐农行手机银行用户使用"));
        itemList.add(new PaymentItem("01050000", R.drawable.bank_ccb, "建行龙支付", "推荐建行手机银行用户使用"));
        itemList.add(new PaymentItem("01040000", R.drawable.bank_boc, "中国银行", "推荐中行手机银行用户使用"));
        adapter = new PaymentAdapter(activity, itemList);
    }

    @Override
    public void initView() {
        showBalance(balance);
        lvPayment.setAdapter(adapter);
        // The keyboard allows digits and a sign but sets no decimal flag, which matches the
        // whole-number amount parsed on submit.
        nivRechargeMoney.setCetType(EditorInfo.TYPE_CLASS_NUMBER | EditorInfo.TYPE_NUMBER_FLAG_SIGNED);

    }

    @Override
    public void loadData() {
        super.loadData();
        // The reply replaces the balance only when it differs by at least 0.0001. For example, 80
        // cached and 95.5 returned puts 95.5 on screen and in AccountManager.
        ApiClient.post(activity, ApiConfig.ApiPath.BALANCE,
                new HttpCallback(false) {
                    @Override
                    public void onSuccess(String responseJson) throws Exception {
                        double balanceVal = MoneyUtils.parseDouble(responseJson);
                        if (!(Math.abs(balanceVal - balance) < 0.0001)) {
                            balance = balanceVal;
                            showBalance(balance);
                            AccountManager.getInstance().setBalance(balance);
                        }
                    }
                });
    }

    @OnClick(R.id.tv_submit)
    public void onViewClicked() {
        rechargeAmount = MoneyUtils.parseInt(nivRechargeMoney.getCetVal());
        // Zero or less and anything above 1000000 are refused before any request is made.
        if ((rechargeAmount > 1000000) || (rechargeAmount <= 0)) {
            ToastUtils.show("请输入有效充值金额");
        } else {
            HashMap<String, String> paramMap = new HashMap<>();
            paramMap.put("fee", String.valueOf(rechargeAmount));
            // bank_code comes from whichever row the adapter has selected.
            paramMap.put("bank_code", adapter.getSelectedBankCode());
            ApiClient.get(activity, ApiConfig.ApiPath.LL_PAY,
                    paramMap, new JsonCallback() {
                        @Override
                        public void onBefore(Request call, int urlID) {
                            super.onBefore(call, urlID);
                            showLoading(R.string.submitting);
                            // The button is disabled in onBefore and re-enabled in onAfter, so a
                            // second order cannot be requested while one is in flight.
                            tvSubmit.setEnabled(false);
                        }

                        @Override
                        public void onSuccess(JSONObject responseJson) throws Exception {
                            // The server's price replaces the typed amount, and the cursor moves
                            // to its end. handlePayResult later reads this field for the balance
                            // update, so the server figure is what gets added.
                            String price = responseJson.getString("price");
                            nivRechargeMoney.setEtVal(price);
                            nivRechargeMoney.setEtCursorLast(price.length());
                            // The full reply, not only the price, is the order handed on to the
                            // pay client.
                            startLLPay(responseJson.toString());
                        }

                        @Override
                        public void onAfter(int code) {
                            super.onAfter(code);
                            hideLoading();
                            tvSubmit.setEnabled(true);
                        }
                    });
        }
    }

    /**
     * 显示金额
     *
     * @param balanceVal
     */
    private void showBalance(double balanceVal) {
        nivBalance.setSubTypeTitleVal(MoneyUtils.formatMoney(balanceVal));
    }

    /**
     * 开始连连支付
     *
     * @param payOrderResponse
     */
    private void startLLPay(String payOrderResponse) {
        if (TextUtils.isEmpty(payOrderResponse)) {
            ToastUtils.show("数据异常，请退出重试");
        } else {
            // The reply is mapped onto PayOrder and turned back into JSON by LLPayUtils before it
            // is passed to the client.
            PayOrder payOrder = GsonUtils.fromJson(payOrderResponse, PayOrder.class);
            String payJson = LLPayUtils.toJsonString(payOrder);
            LLPayClient pay = new LLPayClient();
            // The 10 matches the case 10 in PayHandler, which is the code it forwards to
            // handlePayResult, so the two values must stay equal.
            pay.pay(payJson, handler, 10, activity, false);
        }
    }

    /**
     * 处理连连支付返回结果
     *
     * @param payResponse
     */
    private void handlePayResult(String payResponse) {
        // ret_code picks the branch. optString yields an empty string for a missing code, which
        // falls to the default branch and shows ret_msg.
        JSONObject jsonObject = LLPayUtils.parseJson(payResponse);
        String ret_code = jsonObject.optString("ret_code");
        String ret_msg = jsonObject.optString("ret_msg");
        switch (ret_code) {
            // All five of these codes are treated as success and share one confirmation dialog.
            case "0000":
            case "LE0000":
            case "LE0002":
            case "LE0003":
            case "LE1003":
                LLPayUtils.showDialog(activity, "提示", "支付成功", android.R.drawable.ic_dialog_alert, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Balance is updated locally as old balance plus the paid price that
                        // replaced the entered amount, e.g. 100.5 + 200 = 300.5, without waiting
                        // for a server refresh.
                        AccountManager.getInstance().setBalance(balance + MoneyUtils.parseDouble(nivRechargeMoney.getCetVal()));
                        setResult(RESULT_OK);
                        activity.finish();
                    }
                });
                break;
            // This code shows ret_msg only when result_pay is PROCESSING, compared ignoring case.
            // Any other result_pay shows nothing.
            case "2008":
                String result_pay = jsonObject.optString("result_pay");
                if ("PROCESSING".equalsIgnoreCase(result_pay)) {
                    LLPayUtils.showDialog(activity, "提示", jsonObject.optString("ret_msg"), android.R.drawable.ic_dialog_alert);
                }
                break;
            case "1002":
                LLPayUtils.showDialog(activity, "提示", "等待过久，请重新下单", android.R.drawable.ic_dialog_alert);
                break;
            // These two codes show no dialog and leave the screen as it is.
            case "1006":
            case "LE0001":
                break;
            default:
                LLPayUtils.showDialog(activity, "提示", ret_msg, android.R.drawable.ic_dialog_alert);
                break;
        }
    }

    /**
     * Static, with a weak reference, so a pending message does not keep a destroyed activity
     * alive. If the activity is gone, the message is dropped.
     */
    private static class PayHandler extends Handler {
        WeakReference<LLwyActivity> activityRef;

        PayHandler(LLwyActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            LLwyActivity activity = activityRef.get();
            if (activity != null) {
                // msg.obj is cast to String before the code is checked, so every message sent here
                // must carry a String or null.
                String result = (String) msg.obj;
                switch (msg.what) {
                    case 10:
                        activity.handlePayResult(result);
                        break;
                    default:
                        break;
                }
            }
        }
    }
}
