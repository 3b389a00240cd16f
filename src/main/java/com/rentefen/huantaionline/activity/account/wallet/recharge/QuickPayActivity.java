/*
 * Recharge screen whose flow depends on the "type" extra. Types 0 and 1 ask the server for a pay
 * order and pass it to LLPayClient, which reports back through ActivityHandler with message code
 * 10. Type 2 posts a bank-pay order and opens BankPayActivity with the response. initData must run
 * before initView, because it loads payType, balance and feeText, which initView renders. loadData
 * then refreshes the balance from the server. rechargeFee is set by checkRechargeFee and later
 * read by both submit paths and by the success dialog.
 */
package com.rentefen.huantaionline.activity.account.wallet.recharge;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.AppCompatButton;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.rentefen.huantaionline.R;
import com.rentefen.huantaionline.activity.account.AccountManager;
import com.rentefen.huantaionline.activity.base.activities.BaseActivity;
import com.rentefen.huantaionline.config.ApiConfig;
import com.rentefen.huantaionline.network.api.http.ApiClient;
import com.rentefen.huantaionline.network.api.http.HttpCallback;
import com.rentefen.huantaionline.utils.MoneyUtils;
import com.rentefen.huantaionline.utils.ToastUtils;
import com.rentefen.huantaionline.utils.ViewUtil;
import com.rentefen.huantaionline.utils.json.GsonUtils;
import com.rentefen.huantaionline.utils.prefs.PrefsHelper;
import com.rentefen.huantaionline.llPay.LLPayClient;
import com.rentefen.huantaionline.llPay.LLPayUtils;
import com.rentefen.huantaionline.llPay.PayOrder;
import com.rentefen.huantaionline.widget.NItemView;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import okhttp3.Request;

import org.json.JSONObject;

public class QuickPayActivity extends BaseActivity {

    /**
     * Opens the screen for a result. paytype is stored under the "type" extra, and a null activity
     * starts nothing.
     */
    public static void start(Activity activity, int requestCode,int paytype) {
        if (activity != null) {
            activity.startActivityForResult(new Intent(activity, QuickPayActivity.class).putExtra("type",paytype), requestCode);
        }
    }

    @BindView(R.id.niv_balance)
    NItemView nivBalance;
    @BindView(R.id.niv_recharge_money)
    NItemView nivRechargeMoney;
    @BindView(R.id.niv_recharge_fee)
    NItemView nivRechargeFee;
    @BindView(R.id.tv_fee_price)
    TextView tvFeePrice;
    @BindView(R.id.tv_submit)
    AppCompatButton tvSubmit;
    @BindView(R.id.pay_icon)
    ImageView payIcon;
    @BindView(R.id.tv_hint_quick_pay)
    TextView tvHintQuickPay;

    /**
     * Passed to LLPayClient; it turns messages with what 10 into handlePayResult calls on this
     * activity.
     */
    ActivityHandler handler;
    /**
     * Whole-number amount parsed from the input field. It is written only by checkRechargeFee.
     */
    private int rechargeFee;
    private String feeText;
    /**
     * Cached balance, first read from AccountManager and replaced when the server reports a
     * different value.
     */
    private double balance;
    private int payType;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_quick_pay;
    }

    @Override
    protected void initData() {
        super.initData();
        Intent intent = getIntent();
        if(intent!=null){
            // A missing extra leaves type 0, the LLPayClient.pay path.
            payType = intent.getIntExtra("type",0);
        }
        balance = AccountManager.getInstance().getBalance();
        handler = new ActivityHandler(this);
        // Both branches pass the same string. Type 0 reads it through getFeeText and every other
        // type through getFeeTextNoDefault.
        if(payType == 0){
            feeText = PrefsHelper.getFeeText("支付公司收取手续费,单笔限额2万,单日限额5万");
        }else{
            feeText = PrefsHelper.getFeeTextNoDefault("支付公司收取手续费,单笔限额2万,单日限额5万");
        }

    }

    @Override
    protected void initView() {
        super.initView();
        updateBalanceView(balance);
        nivRechargeMoney.setMoneyInputType();
        // feeText is rendered as HTML markup, not plain text.
        tvFeePrice.setText(MoneyUtils.fromHtml(feeText));
        // Type 0 keeps the layout's default icon. Type 2 also reveals the quick-pay hint and the
        // fee text.
        if(payType == 1){
            payIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_pay_confirm));
        }else if(payType == 2){
            payIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_bankpay));
            ViewUtil.show(tvHintQuickPay);
            ViewUtil.show(tvFeePrice);
        }
    }

    @Override
    protected void loadData() {
        super.loadData();
        // The balance refresh runs only for logged-in users. Otherwise the value cached in
        // initData stays on screen.
        if (AccountManager.getInstance().isLogin()) {
            ApiClient.post(activity, ApiConfig.ApiPath.BALANCE, new HttpCallback(false) {
                @Override
                public void onSuccess(String response) throws Exception {
                    double balance = MoneyUtils.parseDouble(response);
                    // A tolerance check instead of equality. For example, cached 100.0 and server
                    // 100.00005 differ by less than 0.0001, so the view and AccountManager are
                    // left untouched.
                    if (Math.abs(balance - QuickPayActivity.this.balance) < 0.0001) {
                        return;
                    }
                    QuickPayActivity.this.balance = balance;
                    updateBalanceView(QuickPayActivity.this.balance);
                    AccountManager.getInstance().setBalance(QuickPayActivity.this.balance);
                }
            });
        }
    }

    private void updateBalanceView(double balance) {
        nivBalance.setSubTypeTitleVal(MoneyUtils.formatMoney(balance));
    }

    /**
     * Parses the entered amount as an int and rejects anything above 1000000 or exactly 0 with a
     * toast. For example, "500" passes and sets rechargeFee to 500, while "0" fails.
     */
    private boolean checkRechargeFee() {
        rechargeFee = MoneyUtils.parseInt(nivRechargeMoney.getCetVal());
        if (rechargeFee > 1000000 || rechargeFee == 0) {
            ToastUtils.show("请输入有效充值金额");
            return false;
        }
        return true;
    }

    private void submitFeeOrder() {
        HashMap<String, String> params = new HashMap<>();
        params.put("fee", String.valueOf(rechargeFee));
        // Type 0 posts to feeOrderPath and any other type to nkjFeeOrderPath. Type 2 never reaches
        // here, because onViewClicked sends it to submitBankPayOrder.
        ApiClient.post(activity, payType == 0?ApiConfig.ApiPath.feeOrderPath:ApiConfig.ApiPath.nkjFeeOrderPath, params, new HttpCallback() {
            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                // Paired with hideLoading in onAfter, so the loading indicator is cleared on both
                // success and failure.
                showLoading(R.string.loading);
            }

            @Override
            public void onSuccess(String response) throws Exception {
                // The order response goes straight to the pay SDK path. No balance change happens
                // until handlePayResult reports success.
                handlePayOrder(response);
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                hideLoading();
            }
        });
    }

    /**
     * Bank-pay path. The server response is handed unparsed to BankPayActivity under request code
     * 65285, with the loading indicator wrapped around the request.
     */
    private void submitBankPayOrder(){
        HashMap<String, String> params = new HashMap<>();
        params.put("fee", String.valueOf(rechargeFee));
        ApiClient.post(activity, ApiConfig.ApiPath.bankPayOrderPath, params, new HttpCallback() {
            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                showLoading(R.string.loading);
            }

            @Override
            public void onSuccess(String response) throws Exception {
                BankPayActivity.start(activity, response, 65285);
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                hideLoading();
            }
        });
    }

    /**
     * An empty response only shows a toast. Otherwise the PayOrder is deserialized, its card
     * number is replaced by the saved card when one exists, and it is serialized again for
     * LLPayClient. The 10 passed to the client is the message code ActivityHandler dispatches on.
     */
    private void handlePayOrder(String response) {
        if (TextUtils.isEmpty(response)) {
            ToastUtils.show("数据异常，请退出重试");
        } else {
            PayOrder data = GsonUtils.fromJson(response, PayOrder.class);
            if (AccountManager.getInstance().hasBankCard()) {
                data.setCard_no(AccountManager.getInstance().getBankCard());
            }
            String order = LLPayUtils.toJsonString(data);
            LLPayClient llPayClient = new LLPayClient();
            // Type 0 uses pay and every other type uses payBank, both with the same order string
            // and handler.
            if(payType == 0){
                llPayClient.pay(order, handler, 10, activity,false);
            }else{
                llPayClient.payBank(order, handler, 10, activity,false);
            }
        }
    }

    private void handlePayResult(String response) {
        JSONObject jsonObject = LLPayUtils.parseJson(response);
        // optString returns an empty string for a missing key, so a response without ret_code
        // falls through to the default branch.
        String ret_code = jsonObject.optString("ret_code");
        String ret_msg = jsonObject.optString("ret_msg");
        switch (ret_code) {
            // 成功
            case "0000":
                LLPayUtils.showDialog(activity, "提示", "支付成功", android.R.drawable.ic_dialog_alert,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The local balance is only raised once the user dismisses the
                                // success dialog. For example, 100.0 plus a rechargeFee of 500
                                // gives 600.0, and then RESULT_OK is returned and the screen
                                // closes.
                                AccountManager.getInstance().setBalance(balance + rechargeFee);
                                setResult(RESULT_OK);
                                activity.finish();
                            }
                        });
                break;

            // 支付处理中
            case "2008":
                // For 2008 a dialog appears only when result_pay is "PROCESSING", compared
                // case-insensitively. Any other value shows nothing.
                if ("PROCESSING".equalsIgnoreCase(jsonObject.optString("result_pay"))) {
                    LLPayUtils.showDialog(
                            activity,
                            "提示",
                            jsonObject.optString("ret_msg"),
                            android.R.drawable.ic_dialog_alert);
                }
                break;

            case "1002":
                LLPayUtils.showDialog(activity, "提示", "等待过久，请重新下单",
                        android.R.drawable.ic_dialog_alert);
                break;

            // 1006 is handled silently, with no dialog and no result.
            case "1006":
                break;

            default:
                LLPayUtils.showDialog(activity, "提示", ret_msg,
                        android.R.drawable.ic_dialog_alert);
                break;
        }
    }

    /**
     * Validation must pass before any request is sent. Type 2 goes to bank pay and every other
     * type to the fee-order path.
     */
    @OnClick(R.id.tv_submit)
    public void onViewClicked() {
        if (checkRechargeFee()) {
            if(payType == 2){
                submitBankPayOrder();
            }else{
                submitFeeOrder();
            }
        }
    }

    /**
     * Static, holding the activity only weakly, so a pending pay callback does not keep a finished
     * activity in memory. Messages arriving after it is collected are dropped.
     */
    private static class ActivityHandler extends Handler {

        WeakReference<QuickPayActivity> activityRef;

        ActivityHandler(QuickPayActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            QuickPayActivity activity = activityRef.get();
            if (activity != null) {
                // msg.obj is assumed to be the pay result string. Only what 10 is acted on.
                String response = (String) msg.obj;
                switch (msg.what) {
                    case 10:
                        activity.handlePayResult(response);
                        break;
                    default:
                        break;
                }
            }
        }
    }
}
