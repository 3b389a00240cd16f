/*
 * Recharges the account through a web page built by the server. The screen shows the cached
 * balance and a fee tip, refreshes the balance when logged in, and checks the typed amount on
 * submit. The amount is posted to MI_PAY. The reply's amount and charge, given in hundredths, are
 * formatted into an HTML summary. That summary is prefixed with the index.css asset, followed by
 * the reply's html, and opened in WebViewActivity.
 */
package com.rentefen.huantaionline.activity.account.wallet.recharge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.AppCompatButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.rentefen.huantaionline.R;
import com.rentefen.huantaionline.activity.account.AccountManager;
import com.rentefen.huantaionline.activity.base.activities.BaseActivity;
import com.rentefen.huantaionline.activity.webview.activity.WebViewActivity;
import com.rentefen.huantaionline.config.ApiConfig;
import com.rentefen.huantaionline.network.api.http.ApiClient;
import com.rentefen.huantaionline.network.api.http.HttpCallback;
import com.rentefen.huantaionline.utils.MoneyUtils;
import com.rentefen.huantaionline.utils.ToastUtils;
import com.rentefen.huantaionline.utils.prefs.PrefsHelper;
import com.rentefen.huantaionline.widget.NItemView;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Locale;

import okhttp3.Request;

import org.json.JSONObject;

/**
 * 主要功能: 米付充值
 */
public class MiPayActivity extends BaseActivity {
    @BindView(R.id.niv_balance)
    NItemView nivBalance;
    @BindView(R.id.niv_recharge_money)
    NItemView nivRechargeMoney;
    @BindView(R.id.niv_recharge_fee)
    NItemView nivRechargeFee;
    @BindView(R.id.pay_icon)
    ImageView payIcon;
    @BindView(R.id.tv_fee_price)
    TextView tvFeePrice;
    @BindView(R.id.tv_submit)
    AppCompatButton tvSubmit;
    /**
     * Set by checkAmount and read by submitRecharge, so the check must run first.
     */
    private int rechargeAmount;
    private double balance;
    private String feeText;
    /**
     * Holds the activity so the request callback, where this means the callback object, can start
     * WebViewActivity.
     */
    private Context context;

    public static void start(Activity context, int requestCode) {
        if (context != null) {
            context.startActivityForResult(new Intent(context, MiPayActivity.class), requestCode);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mi_pay;
    }

    @Override
    protected void initData() {
        super.initData();
        balance = AccountManager.getInstance().getBalance();
        // Default text used when no MiPay tip is stored.
        feeText = PrefsHelper.getMiPayFeeTip("支付公司收取手续费,单笔限额2万,单日限额5万");
    }

    @Override
    protected void initView() {
        super.initView();
        context = this;
        showBalance(balance);
        nivRechargeMoney.setMoneyInputType();
        tvFeePrice.setText(MoneyUtils.fromHtml(feeText));
    }

    @Override
    protected void loadData() {
        super.loadData();
        if (AccountManager.getInstance().isLogin()) {
            ApiClient.post(activity, ApiConfig.ApiPath.BALANCE,
                    new HttpCallback(false) {
                        @Override
                        public void onSuccess(String responseJson) throws Exception {
                            double balanceVal = MoneyUtils.parseDouble(responseJson);
                            // Values within 0.0001 of the cached balance are ignored. For example,
                            // 50 cached and 50.00003 returned changes nothing.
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
        // Rejects exactly 0 and anything above 1000000. For example, 1000000 passes and 1000001
        // fails.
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
        // Only fee is sent; the server's reply drives the page that follows.
        paraMap.put("fee", String.valueOf(rechargeAmount));
        ApiClient.post(activity, ApiConfig.ApiPath.MI_PAY, paraMap,
                new HttpCallback() {
                    @Override
                    public void onBefore(Request call, int urlID) {
                        super.onBefore(call, urlID);
                        // Paired with hideLoading in onAfter.
                        showLoading(R.string.loading);
                    }

                    @Override
                    public void onSuccess(String responseJson) throws Exception {
                        JSONObject jsonObject=new JSONObject(responseJson);
                        // Both amounts arrive in hundredths and are divided by 100. For example,
                        // "10050" becomes 100.5 and is shown as 100.50, and %5.2f pads a short
                        // value such as 1.5 to " 1.50".
                        double amount = MoneyUtils.parseDouble(jsonObject.optString("amount")) / 100;
                        double charge = MoneyUtils.parseDouble(jsonObject.optString("charge")) / 100;
                        // Locale.CHINA keeps a dot as the decimal separator whatever the device
                        // locale is.
                        String format = String.format(Locale.CHINA, "<p><span>充值金额:</span>%1$5.2f元</p><p><span>手续费:</span>%2$5.2f元</p>", amount, charge);
                        String html=jsonObject.optString("html");
                        String css =readAssetText("index.css");
                         // The page is the stylesheet text, then the summary, then the server
                         // html, in that order.
                         WebViewActivity.startWithHtml(context, css+format + html, getResources().getString(R.string.mipay), false);
                    }

                    @Override
                    public void onAfter(int code) {
                        super.onAfter(code);
                        hideLoading();
                    }
                });
    }
    /**
     * Reads a whole asset into a byte array sized by available() and decodes it with the platform
     * default charset. It returns null if opening or reading throws.
     */
    private String readAssetText(String fileName) {
        String content = null;
        try {
            InputStream inputStream = getAssets().open(fileName);
            int size =inputStream.available();
            byte[] buffer = new byte[size];
            inputStream.read(buffer);
            inputStream.close();
            content = new String(buffer);
        } catch (Exception e) {
        }
        return content;
    }
}
