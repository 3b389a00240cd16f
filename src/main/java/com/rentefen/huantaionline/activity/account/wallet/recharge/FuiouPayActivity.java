/*
 * Runs an account recharge through the FyPay SDK. The screen shows the cached balance and a fee
 * tip, refreshes the balance from the server, and checks the typed amount when the user submits.
 * The amount is posted to the FUIOU_PAY order endpoint. Its JSON reply supplies the sign key and
 * the merchant, order, card and user fields, which are copied into a MchantMsgBean and passed to
 * FyPay.pay. Whichever SDK callback arrives, the activity finishes with RESULT_OK. The
 * rechargeAmount field carries the checked amount from validation to the order request.
 */
package com.rentefen.huantaionline.activity.account.wallet.recharge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatButton;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fuiou.mobile.FyPay;
import com.fuiou.mobile.FyPayCallBack;
import com.fuiou.mobile.bean.MchantMsgBean;
import com.rentefen.huantaionline.R;
import com.rentefen.huantaionline.activity.account.AccountManager;
import com.rentefen.huantaionline.activity.base.activities.BaseActivity;
import com.rentefen.huantaionline.config.ApiConfig;
import com.rentefen.huantaionline.network.api.http.ApiClient;
import com.rentefen.huantaionline.network.api.http.HttpCallback;
import com.rentefen.huantaionline.utils.BankCardUtil;
import com.rentefen.huantaionline.utils.MoneyUtils;
import com.rentefen.huantaionline.utils.ToastUtils;
import com.rentefen.huantaionline.utils.prefs.PrefsHelper;
import com.rentefen.huantaionline.widget.NItemView;
import com.nhtzj.common.log.LogUtils;

import java.util.HashMap;

import okhttp3.Request;

import org.json.JSONObject;

/**
 * 主要功能: 富有支付
 */
public class FuiouPayActivity extends BaseActivity {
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
    /**
     * Whole-number amount parsed by checkAmount and read by submitRecharge, so it only holds the
     * submitted value right after a successful check.
     */
    private int rechargeAmount;
    /**
     * Balance shown on screen. It starts from AccountManager's cached value and is replaced when
     * the server reports a different one.
     */
    private double balance;
    /**
     * Fee notice read from preferences with a built-in default, then rendered as HTML in
     * tvFeePrice.
     */
    private String feeText;
    private Context context;

    /**
     * Opens the screen for a result, so the caller receives RESULT_OK when either FyPay callback
     * finishes it. A null caller is ignored.
     */
    public static void start(Activity context, int requestCode) {
        if (context != null) {
            context.startActivityForResult(new Intent(context, FuiouPayActivity.class), requestCode);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fuiou_pay;
    }

    @Override
    protected void initData() {
        super.initData();
        balance = AccountManager.getInstance().getBalance();
        // The default string is used when no fee tip has been stored in preferences.
        feeText = PrefsHelper.getFuiouFeeTip("支付公司收取手续费,单笔限额2万,单日限额5万");
        // The SDK mode is set and the SDK initialised in initData, so both happen before any
        // submit can reach FyPay.pay.
        FyPay.setDev(false);
        FyPay.init(activity);
    }

    @Override
    protected void initView() {
        super.initView();
        context = this;
        showBalance(balance);
        nivRechargeMoney.setMoneyInputType();
        // fromHtml lets the stored tip carry markup instead of showing raw tags.
        tvFeePrice.setText(MoneyUtils.fromHtml(feeText));
    }

    @Override
    protected void loadData() {
        super.loadData();
        // The balance request is skipped for logged-out users, which leaves the cached value on
        // screen.
        if (AccountManager.getInstance().isLogin()) {
            ApiClient.get(activity, ApiConfig.ApiPath.BALANCE,
                    new HttpCallback(false) {
                        @Override
                        public void onSuccess(String responseJson) throws Exception {
                            double balanceVal = MoneyUtils.parseDouble(responseJson);
                            // Values closer than 0.0001 count as equal, so small float differences
                            // cause no redraw or cache write. For example, cached 120.50 and
                            // server 120.50004 change nothing, while server 125.00 updates both
                            // the view and AccountManager.
                            if (!(Math.abs(balanceVal - balance) < 0.0001)) {
                                balance = balanceVal;
                                showBalance(balance);
                                AccountManager.getInstance().setBalance(balance);
                            }
                        }
                    });
        }
    }

    @OnClick(R.id.tv_submit)
    public void onViewClicked() {
        // checkAmount must run first because it stores the parsed amount that submitRecharge
        // sends.
        if (checkAmount()) {
            submitRecharge();
        }
    }

    private void showBalance(double balanceVal) {
        nivBalance.setSubTypeTitleVal(MoneyUtils.formatMoney(balanceVal));
    }

    /**
     * 检查输入金额有效性
     *
     * @return
     */
    private boolean checkAmount() {
        boolean isValid;
        rechargeAmount = MoneyUtils.parseInt(nivRechargeMoney.getCetVal());
        // Exactly 0 and anything above 1000000 are rejected with a toast. For example, 1000001
        // fails, while 500 passes and becomes the fee in the request.
        if ((rechargeAmount > 1000000) || (rechargeAmount == 0)) {
            ToastUtils.show("请输入有效充值金额");
            isValid = false;
        } else {
            isValid = true;
        }
        return isValid;
    }

    private void submitRecharge() {
        HashMap<String, String> paraMap = new HashMap<>();
        // fee is the validated whole amount. The other three entries are fixed values sent with
        // every order request.
        paraMap.put("fee", String.valueOf(rechargeAmount));
        paraMap.put("sdk", "android");
        paraMap.put("VERSION", "2.0");
        paraMap.put("TYPE", "02");
        ApiClient.post(activity, ApiConfig.ApiPath.FUIOU_PAY, paraMap,
                new HttpCallback() {
                    @Override
                    public void onBefore(Request call, int urlID) {
                        super.onBefore(call, urlID);
                        // The loading dialog opens here before the request and is paired with
                        // hideLoading in onAfter.
                        showLoading(R.string.loading);
                    }

                    @Override
                    public void onSuccess(String responseJson) throws Exception {
                        // The order reply goes to handleOrderResponse, which builds the merchant
                        // bean and starts the SDK payment.
                        handleOrderResponse(responseJson);
                    }

                    @Override
                    public void onAfter(int code) {
                        super.onAfter(code);
                        hideLoading();
                    }
                });
    }

    /**
     * 处理下单结果
     *
     * @param payOrderResponse
     */
    private void handleOrderResponse(String payOrderResponse) {
        // An empty reply shows a retry hint and does not start the SDK.
        if (TextUtils.isEmpty(payOrderResponse)) {
            ToastUtils.show("数据异常，请退出重试");
        } else {
            try {
                JSONObject jsonObject = new JSONObject(payOrderResponse);
                //get net message
                String signKey = jsonObject.optString("signKey");
                // optJSONObject returns null when "param" is absent, so the next line then throws
                // and the catch below shows the same retry hint.
                JSONObject param = jsonObject.optJSONObject("param");
                String mchntCd = param.optString("mchntCd");
                String amt = param.optString("amt");
                String orderId = param.optString("orderId");
                String userId = param.optString("userId");
                String cardNo = param.optString("cardNo");
                String iDNo = param.optString("idNo");
                String iDcardType = param.optString("IDCardType");
                String userName = param.optString("userName");
                String backUrl = param.optString("backUrl");
                //set mchant message
                MchantMsgBean mchantMsgBean = new MchantMsgBean();
                mchantMsgBean.setOrderId(orderId);
                mchantMsgBean.setMchntCd(mchntCd);
                mchantMsgBean.setAmt(amt);
                mchantMsgBean.setUserId(userId);
                mchantMsgBean.setCardNo(cardNo);
                mchantMsgBean.setIDNo(iDNo);
                mchantMsgBean.setIDcardType(iDcardType);
                mchantMsgBean.setUserName(userName);
                mchantMsgBean.setBackUrl(backUrl);
                // The pay type is fixed. Every other bean field comes straight from the reply, and
                // optString turns missing fields into empty strings.
                mchantMsgBean.setPayType("mobilePay");
                mchantMsgBean.setSignKey(signKey);
                // this is the activity itself here, because the method is not inside an anonymous
                // class, and it serves as the SDK's host.
                FyPay.pay(this, mchantMsgBean, new FyPayCallBack() {
                    @Override
                    public void onPayComplete(String rspCode, String rspDesc, Bundle transData) {
                        // A non-empty SDK description is toasted. The response code is only logged
                        // and does not change what happens next.
                        if ((rspDesc != null) && !TextUtils.isEmpty(rspDesc)) {
                            ToastUtils.show(rspDesc);
                        }
                        LogUtils.i("response", "rspCode = " + rspCode + " ; rspDesc = " + rspDesc);
                        // RESULT_OK is set whatever rspCode holds, so the result tells the caller
                        // only that the payment flow ended.
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onPayBackMessage(String xml) {
                        if ((xml != null) && !TextUtils.isEmpty(xml)) {
                            // Only the text between the RESPONSEMSG tags of the returned XML is
                            // toasted. The full XML is logged, and the activity then closes with
                            // RESULT_OK as in onPayComplete.
                            ToastUtils.show(BankCardUtil.substringBetween(xml, "<RESPONSEMSG>", "</RESPONSEMSG>"));
                        }
                        LogUtils.i("response", "onPayBackMessage >>>" + xml);
                        setResult(RESULT_OK);
                        finish();

                    }
                });
            } catch (Exception e) {
                // Any JSON or bean-building failure ends here with a toast and leaves the activity
                // open.
                ToastUtils.show("数据异常，请退出重试");
            }
        }
    }
}
