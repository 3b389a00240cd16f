/*
 * Lets a user withdraw wallet money to an Alipay account in two server round trips. The balance
 * comes in as an intent extra, is refreshed from the balance endpoint in loadData, and the last
 * account used is prefilled from preferences stored under the user id. The confirm button's text
 * decides the step. While it shows the "next" label, a valid form posts a create request. Success
 * locks the form, shows the fee and relabels the button, so the next click posts the order id for
 * confirmation, updates the stored wallet totals, returns RESULT_OK and finishes.
 */
package com.rentefen.huantaionline.activity.account.wallet;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.AppCompatButton;
import android.text.InputType;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.rentefen.huantaionline.R;
import com.rentefen.huantaionline.activity.account.AccountManager;
import com.rentefen.huantaionline.activity.account.setting.PwdWithdrawActivity;
import com.rentefen.huantaionline.activity.base.activities.BaseActivity;
import com.rentefen.huantaionline.config.ApiConfig;
import com.rentefen.huantaionline.network.api.http.ApiClient;
import com.rentefen.huantaionline.network.api.http.HttpCallback;
import com.rentefen.huantaionline.network.api.http.JsonCallback;
import com.rentefen.huantaionline.utils.MoneyUtils;
import com.rentefen.huantaionline.utils.PasswordHasher;
import com.rentefen.huantaionline.utils.ToastUtils;
import com.rentefen.huantaionline.utils.ViewUtil;
import com.rentefen.huantaionline.utils.prefs.PrefsHelper;
import com.nhtzj.common.widget.ClearEditText;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Locale;

import okhttp3.Request;

import org.json.JSONObject;

public class WithdrawZfbActivity extends BaseActivity {

    @BindView(R.id.et_zfb_account)
    ClearEditText etZfbAccount;
    @BindView(R.id.tv_can_present_money)
    TextView tvCanPresentMoney;
    @BindView(R.id.tv_kpresent)
    TextView tvKpresent;
    @BindView(R.id.et_money)
    ClearEditText etMoney;
    @BindView(R.id.et_pwd)
    ClearEditText etPwd;
    @BindView(R.id.tv_forget_pw)
    TextView tvForgetPw;
    @BindView(R.id.btn_confirm)
    AppCompatButton btnConfirm;
    @BindView(R.id.tv_zfb_account)
    TextView tvZfbAccount;
    @BindView(R.id.hint_pwd)
    TextView hintPwd;
    @BindView(R.id.v_line)
    View vLine;

    /**
     * Id of the withdrawal created by submitWithdraw and sent by confirmWithdraw; it stays null
     * until a create request succeeds.
     */
    private String orderId;
    /**
     * Withdrawable amount: 0.0 when there is no intent, replaced by loadData's reply, and lowered
     * locally after a confirmed withdrawal.
     */
    private double  balance;
    /**
     * Button texts that onViewClicked compares against to tell which step is active.
     */
    private String  nextLabel;
    private String  confirmLabel;
    /**
     * Last account submitted successfully for this user, read from preferences keyed by the user
     * id as a string.
     */
    private String  savedZfbAccount;


    /**
     * Opens the screen for a result, which the caller receives as RESULT_OK only after a confirmed
     * withdrawal; a null activity does nothing.
     */
    public static void start(Activity context, int requestCode, double balance) {
        if (context != null) {
            Intent starter = new Intent(context, WithdrawZfbActivity.class)
                .putExtra("balance", balance);
            context.startActivityForResult(starter, requestCode);
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_withdraw_zfb;
    }

    @Override
    public void initData() {
        super.initData();
        Intent intent = getIntent();
        if (intent != null)
            balance = intent.getDoubleExtra("balance", 0.0);
        nextLabel = getString(R.string.next);
        confirmLabel = getString(R.string.confirm_space);
        savedZfbAccount = PrefsHelper.getString(String.valueOf(AccountManager.getInstance().getUserId()), "");
    }


    @Override
    public void initView() {
        showBalance(balance);
        // Stored values of two characters or fewer, including the "" default, are not prefilled.
        if (savedZfbAccount != null && savedZfbAccount.length() > 2) {
            etZfbAccount.setText(savedZfbAccount);
        }
    }


    @Override
    public void initListener() {
        super.initListener();
        etMoney.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                etMoney.setHasFoucs(hasFocus);
                if (hasFocus) {
                    etMoney.setClearIconVisibleP(etMoney.length() > 0);
                } else {
                    // On losing focus, an amount of at least 0.01 is rewritten with two decimals:
                    // 12.5 becomes "12.50" and 3 becomes "3.00". Smaller or empty input is left as
                    // typed, as is text that is not a number.
                    String moneyTotal = etMoney.getText().toString();
                    if (moneyTotal.length() > 0 && MoneyUtils.parseDouble(moneyTotal) >= 0.01) {
                        // The integer part of "#.00" is optional, so 0.5 is shown as ".50" while
                        // 12.5 becomes "12.50".
                        DecimalFormat df = new DecimalFormat("#.00");
                        moneyTotal = df.format(Double.valueOf(moneyTotal));
                        etMoney.setText(moneyTotal);
                    }
                    etMoney.setClearIconVisibleP(false);
                }
            }
        });
    }


    private void showBalance(double balance) {
        tvKpresent.setText(String.format(Locale.CHINA, getString(R.string.reg_rmb), MoneyUtils.formatMoney(balance)));
    }


    /**
     * Checks in a fixed order and toasts only the first problem found. An empty balance text means
     * showBalance has not filled it yet. The amount may equal the balance: with a balance of 100,
     * "100.00" passes and "100.01" is rejected.
     */
    private boolean isValid() {
        boolean pass = false;
        if (tvKpresent.length() <= 0) {
            ToastUtils.showHint(context, "请稍候");
        } else if (etZfbAccount.length() <= 0) {
            ToastUtils.showHint(context, "请输入支付宝账号");
        } else if (etMoney.length() <= 0) {
            ToastUtils.showHint(context, "请输入提现金额");
        } else if (etPwd.length() <= 0) {
            ToastUtils.showHint(context, "请输入提现密码");
        } else {
            double withdrawValue = MoneyUtils.parseDouble(etMoney.getText().toString().trim());
            if (withdrawValue > balance) {
                ToastUtils.showHintRes(context, R.string.warm_withdraw);
            } else pass = true;
        }
        return pass;
    }

    @OnClick({R.id.tv_forget_pw, R.id.btn_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_forget_pw:
                PwdWithdrawActivity.start(context);
                break;

            case R.id.btn_confirm:
                // first step creates the order, second step confirms it
                if (nextLabel.equals(btnConfirm.getText().toString())) {
                    if (isValid())
                        submitWithdraw(etZfbAccount.getText().toString());
                } else {
                    // Any label other than nextLabel counts as the confirm step, and lockForm is
                    // what switches the label, so orderId has been set by a successful create
                    // before this runs.
                    confirmWithdraw();
                }
                break;
        }
    }


    @Override
    public void loadData() {
        ApiClient.get(context, ApiConfig.ApiPath.BALANCE, new HttpCallback(false) {
            @Override
            public void onSuccess(String s) throws Exception {
                // The response body is read as a bare number, shown, and copied into
                // AccountManager so other screens see the new balance.
                balance = MoneyUtils.parseDouble(s);
                showBalance(balance);
                AccountManager.getInstance().setBalance(balance);
            }
        });
    }


    /**
     * Freezes the account and amount fields by disabling them, removing focus and dropping their
     * key listeners, so the confirmed order matches what was created. The password row is reused
     * to show the fee and the net amount, total minus fee: a total of 100.00 with a fee of 2.00
     * shows 98.00. Plain text input keeps that line from being masked.
     */
    private void lockForm(double totalVal, double feeVal) {
        ViewUtil.hide(vLine, tvForgetPw);
        etZfbAccount.setEnabled(false);
        etZfbAccount.setFocusable(false);
        etZfbAccount.setKeyListener(null);
        etMoney.setEnabled(false);
        etMoney.setFocusable(false);
        etMoney.setKeyListener(null);
        hintPwd.setText("提现费用");
        etPwd.setInputType(InputType.TYPE_CLASS_TEXT);
        etPwd.setText(String.format(Locale.CHINA, getString(R.string.reg_withdraw),
            MoneyUtils.formatMoney(feeVal), MoneyUtils.formatMoney(totalVal - feeVal)));
        etPwd.setEnabled(false);
        etPwd.setFocusable(false);
        etPwd.setKeyListener(null);
        btnConfirm.setText(confirmLabel);
    }


    /**
     * Sends the amount as typed, the password through PasswordHasher and the account. The loading
     * dialog opens in onBefore and closes in onAfter. On success the order id is kept, the form is
     * locked and the account is saved for prefill on the next visit.
     */
    private void submitWithdraw(final String input) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("total", etMoney.getText().toString());
        hashMap.put("withdraw_pwd", PasswordHasher.hash(etPwd.getText().toString()));
        hashMap.put("alipay_account", input);
        ApiClient.post(context, ApiConfig.ApiPath.WITHDRAW_CREATE, hashMap, new JsonCallback() {
            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                showLoading("创建中……");
            }

            @Override
            public void onSuccess(JSONObject data) throws Exception {
                orderId = data.optString("id");
                double feeVal = data.optDouble("fee");
                double totalVal = data.optDouble("total");
                lockForm(totalVal, feeVal);
                PrefsHelper.putString(String.valueOf(AccountManager.getInstance().getUserId()), input);
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                hideLoading();
            }
        });
    }


    /**
     * Posts only the stored order id. On success the amount is read back from the locked field and
     * applied locally: with a balance of 100, an amount of 30.00 and 50 already withdrawn, the
     * wallet is stored as 70 and 80.
     */
    private void confirmWithdraw() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("id", orderId);
        ApiClient.post(context, ApiConfig.ApiPath.WITHDRAW_CONFIRM, hashMap, new HttpCallback() {
            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                showLoading("提交中……");
            }

            @Override
            public void onSuccess(String s) throws Exception {
                ToastUtils.show("申请提现成功");
                double amount = MoneyUtils.parseDouble(etMoney.getText().toString().trim());
                balance = balance - amount;
                double total = amount + AccountManager.getInstance().getWithdrawnTotal();
                AccountManager.getInstance().updateWallet(balance, total);
                setResult(Activity.RESULT_OK);
                finish();
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                hideLoading();
            }
        });
    }
}
