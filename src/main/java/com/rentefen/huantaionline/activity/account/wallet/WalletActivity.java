/*
 * loadData fires two requests that can finish in either order: app settings, saved through
 * PrefsHelper, and the user, stored in AccountManager. The balance text is set only after the user
 * is replaced, and it is read back through AccountManager. The recharge and withdrawal screens are
 * opened for a result. Any return from them reloads the user, so the shown balance follows the
 * server.
 */
package com.rentefen.huantaionline.activity.account.wallet;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.rentefen.huantaionline.R;
import com.rentefen.huantaionline.activity.account.AccountManager;
import com.rentefen.huantaionline.activity.account.wallet.recharge.RechargeWayActivity;
import com.rentefen.huantaionline.activity.base.activities.BaseActivity;
import com.rentefen.huantaionline.bean.UserDBean;
import com.rentefen.huantaionline.config.ApiConfig;
import com.rentefen.huantaionline.network.api.http.ApiClient;
import com.rentefen.huantaionline.network.api.http.HttpCallback;
import com.rentefen.huantaionline.network.api.http.JsonCallback;
import com.rentefen.huantaionline.utils.MoneyUtils;
import com.rentefen.huantaionline.utils.json.GsonUtils;
import com.rentefen.huantaionline.utils.prefs.PrefsHelper;

import org.json.JSONObject;

/**
 * 钱包: the start. Loads the signed-in user and the app settings, shows the balance, and opens
 * recharge or withdrawal; the user, with the balance, is loaded again when they return.
 */
public class WalletActivity extends BaseActivity {

    @BindView(R.id.tv_balance)
    TextView tvBalance;
    @BindView(R.id.btn_recharge)
    Button btnRecharge;
    @BindView(R.id.btn_withdraw)
    Button btnWithdraw;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wallet;
    }

    @Override
    protected void loadData() {
        ApiClient.get(context, ApiConfig.ApiPath.SETTINGS, new JsonCallback() {
            @Override
            public void onSuccess(JSONObject settings) throws Exception {
                PrefsHelper.saveSettings(settings);
            }
        });
        loadUser();
    }

    private void loadUser() {
        ApiClient.get(context, ApiConfig.ApiPath.USER, new HttpCallback() {
            @Override
            public void onSuccess(String response) throws Exception {
                AccountManager.getInstance().setUserInfo(GsonUtils.fromJson(response, UserDBean.class));
                // Read through AccountManager rather than from the parsed bean, so the text is the
                // same value the other screens and the withdrawal checks use.
                tvBalance.setText(MoneyUtils.formatMoney(AccountManager.getInstance().getBalance()));
            }
        });
    }

    @OnClick({R.id.btn_recharge, R.id.btn_withdraw})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_recharge:
                // The request code is not checked on return, because onActivityResult reloads the
                // user for either code.
                RechargeWayActivity.start(activity, 65285);
                break;
            case R.id.btn_withdraw:
                WithdrawWayActivity.start(activity, 65286);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs for every request and result code, cancelled returns included, so the balance is
        // fetched again even when nothing changed.
        loadUser();
    }
}
