/*
 * Shows the balance from AccountManager and reads an amount. It posts the amount as fee to the
 * Alipay recharge path and opens the html the server returns in WebViewActivity with scripts on. A
 * loading dialog covers the request from onBefore to onAfter. This screen stays open under the pay
 * page, and its balance is the one read at start.
 */
package com.rentefen.huantaionline.activity.account.wallet.recharge.zfb;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.AppCompatButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.rentefen.huantaionline.R;
import com.rentefen.huantaionline.activity.account.AccountManager;
import com.rentefen.huantaionline.activity.base.activities.BaseActivity;
import com.rentefen.huantaionline.activity.webview.activity.WebViewActivity;
import com.rentefen.huantaionline.config.ApiConfig;
import com.rentefen.huantaionline.network.api.http.ApiClient;
import com.rentefen.huantaionline.network.api.http.JsonCallback;
import com.rentefen.huantaionline.utils.MoneyUtils;
import com.rentefen.huantaionline.utils.ToastUtils;
import com.rentefen.huantaionline.widget.NItemView;

import java.util.HashMap;

import okhttp3.Request;

import org.json.JSONObject;

/**
 * 支付宝充值: a whole amount, an order from the server, and its pay page in WebViewActivity.
 */
public class ZfbActivity extends BaseActivity {

    @BindView(R.id.niv_balance)
    NItemView nivBalance;
    @BindView(R.id.niv_recharge_money)
    NItemView nivRechargeMoney;
    @BindView(R.id.tv_submit)
    AppCompatButton tvSubmit;

    public static void start(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, ZfbActivity.class), requestCode);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_zfb;
    }

    @Override
    protected void initView() {
        // Read once when the screen is built and not refreshed after paying.
        nivBalance.setSubTypeTitleVal(MoneyUtils.formatMoney(AccountManager.getInstance().getBalance()));
        nivRechargeMoney.setMoneyInputType();
    }

    @OnClick(R.id.tv_submit)
    public void onViewClicked() {
        // For example, 500 passes the check below, while 0 and 1000001 are refused with a toast.
        int rechargeAmount = MoneyUtils.parseInt(nivRechargeMoney.getCetVal());
        // The same rule as the other recharge screens: zero and anything above 1000000 are refused.
        if ((rechargeAmount > 1000000) || (rechargeAmount == 0)) {
            ToastUtils.show("请输入有效充值金额");
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        // Sent as text, for example 500 becomes "500".
        params.put("fee", String.valueOf(rechargeAmount));
        ApiClient.post(activity, ApiConfig.ApiPath.ZFB_PAY, params, new JsonCallback() {
            @Override
            public void onBefore(Request request, int id) {
                // showLoading and hideLoading share one dialog in BaseActivity. ApiClient calls
                // onAfter in a finally block, so the dialog also closes on failure.
                showLoading(R.string.loading);
            }

            @Override
            public void onSuccess(JSONObject order) throws Exception {
                // If the answer has no html key, getString throws JSONException, and ApiClient
                // reports that as its generic data failure.
                WebViewActivity.startWithHtml(activity, order.getString("html"), "支付宝充值", true);
            }

            @Override
            public void onAfter(int id) {
                hideLoading();
            }
        });
    }
}
