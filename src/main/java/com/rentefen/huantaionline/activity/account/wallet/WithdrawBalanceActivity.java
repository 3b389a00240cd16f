/*
 * Runs a two-step balance withdrawal to the bank card passed in by start. The first confirm tap
 * checks the amount and password in isValid, then createOrder posts them and gets back an order
 * id, fee and total. showFeeInfo then locks both inputs, shows the fee in the password field and
 * relabels the button. The next tap goes to submitWithdraw, which sends only the order id. On
 * success it lowers the local balance, updates AccountManager's cached wallet, returns RESULT_OK
 * and finishes. The balance starts from the intent extra and loadData replaces it with the server
 * value.
 */
package com.rentefen.huantaionline.activity.account.wallet;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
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
import com.rentefen.huantaionline.utils.BankCardUtil;
import com.rentefen.huantaionline.utils.MoneyUtils;
import com.rentefen.huantaionline.utils.PasswordHasher;
import com.rentefen.huantaionline.utils.ToastUtils;
import com.rentefen.huantaionline.utils.ViewUtil;
import com.nhtzj.common.widget.ClearEditText;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import okhttp3.Request;

import org.json.JSONObject;

/**
 * 余额取现
 */
public class WithdrawBalanceActivity extends BaseActivity {

    /**
     * Extra keys written by start and read back in initData; both sides must use the same key.
     */
    private static final String KEY_BANK_NUM = "bankNum";
    private static final String KEY_BALANCE = "balance";

    @BindView(R.id.tv_bank_card_num)
    TextView tvBankNum;
    @BindView(R.id.et_money)
    ClearEditText etMoney;
    @BindView(R.id.hint_pwd)
    TextView hintPwd;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.v_line)
    View vLine;
    @BindView(R.id.tv_forget_pw)
    TextView tvForgetPw;
    @BindView(R.id.tv_kpresent)
    TextView tvKpresent;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.ll_money)
    LinearLayout llMoney;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;

    /**
     * bankNum is only shown, in formatted form; balance is the upper limit isValid checks against
     * and is lowered locally after a successful submit.
     */
    private String bankNum;
    private double balance;

    //下一步按钮标签
    private String nextLabel;
    //确认按钮标签
    private String confirmLabel;
    //提现订单ID
    private String orderId;

    /**
     * A null activity makes this a no-op; the caller gets RESULT_OK only from a successful submit.
     */
    public static void start(Activity activity, int requestCode, String bankNum, double balance) {
        if (activity != null) {
            activity.startActivityForResult(new Intent(activity, WithdrawBalanceActivity.class).putExtra(KEY_BANK_NUM, bankNum).putExtra(KEY_BALANCE, balance), requestCode);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_withdraw_balance;
    }

    @Override
    public void initData() {
        super.initData();
        Intent intent = getIntent();
        if (null != intent) {
            bankNum = intent.getStringExtra(KEY_BANK_NUM);
            // Without the extra, balance stays 0, so any positive amount is rejected until
            // loadData replaces it.
            balance = intent.getDoubleExtra(KEY_BALANCE, 0d);
        }
        // Cached so onViewClick can compare the button's current text with nextLabel to tell which
        // step the screen is in.
        nextLabel = getString(R.string.next);
        confirmLabel = getString(R.string.confirm_space);
    }

    @Override
    public void initView() {
        String number = String.format(Locale.CHINA, getString(R.string.reg_bank_num), BankCardUtil.formatCardNumber(bankNum));
        tvBankNum.setText(number);
        showBalance(balance);
    }

    @Override
    public void initListener() {
        super.initListener();
        // While focused, the clear icon shows only if there is text; losing focus always hides it.
        etMoney.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                etMoney.setHasFoucs(hasFocus);
                if (hasFocus) {
                    etMoney.setClearIconVisibleP(etMoney.length() > 0);
                } else {
                    String moneyText = etMoney.getText().toString();
                    // On focus loss, amounts of 0.01 or more are rewritten with two decimals, e.g.
                    // "5" becomes "5.00" and "3.1" becomes "3.10". Smaller or empty input is left
                    // as typed, as is text that is not a number.
                    if (moneyText.length() > 0 && MoneyUtils.parseDouble(moneyText) >= 0.01) {
                        DecimalFormat decimalFormat = new DecimalFormat("#.00");
                        moneyText = decimalFormat.format(Double.valueOf(moneyText));
                        etMoney.setText(moneyText);
                    }
                    etMoney.setClearIconVisibleP(false);
                }
            }
        });

    }

    @Override
    public void loadData() {
        // The response body is parsed directly as a number and written both to the screen and to
        // AccountManager's cache.
        ApiClient.get(context, ApiConfig.ApiPath.BALANCE, new HttpCallback(false) {
            @Override
            public void onSuccess(String string) throws Exception {
                balance = MoneyUtils.parseDouble(string);
                showBalance(balance);
                //更新缓存的余额信息
                AccountManager.getInstance().setBalance(balance);
            }
        });
    }

    /**
     * btn_confirm serves both steps: while its text equals nextLabel, a tap validates and creates
     * an order; once showFeeInfo has set confirmLabel, any tap submits the stored orderId.
     */
    @OnClick({R.id.btn_confirm, R.id.tv_forget_pw})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.btn_confirm:
                if (nextLabel.equals(btnConfirm.getText().toString())) {
                    if (isValid()) {
                        createOrder();
                    }
                } else {
                    submitWithdraw();
                }
                break;
            case R.id.tv_forget_pw:
                PwdWithdrawActivity.start(context);
                break;
            default:
                break;
        }
    }

    /**
     * 显示手续费信息
     */
    private void showFeeInfo(double total, double fee) {
        // Switches the form to the confirm step, after which no field on it can be edited.
        ViewUtil.hide(vLine, tvForgetPw);
        // Locking the amount keeps etMoney equal to the ordered amount, which submitWithdraw reads
        // again to adjust the balance.
        etMoney.setEnabled(false);
        etMoney.setFocusable(false);
        etMoney.setKeyListener(null);
        hintPwd.setText("提现费用");
        // The password field is reused as a read-only text line; a plain text input type keeps the
        // fee line from being masked.
        etPwd.setInputType(EditorInfo.TYPE_CLASS_TEXT);
        // For example, total 100 and fee 2 fill reg_withdraw with the fee 2 and the net amount 98,
        // both formatted by MoneyUtils.formatMoney.
        etPwd.setText(String.format(Locale.CHINA, getString(R.string.reg_withdraw), MoneyUtils.formatMoney(fee), MoneyUtils.formatMoney(total - fee)));
        etPwd.setEnabled(false);
        etPwd.setFocusable(false);
        etPwd.setKeyListener(null);

        // From here on, onViewClick sends taps to submitWithdraw instead of createOrder.
        btnConfirm.setText(confirmLabel);
    }

    private void showBalance(double balance) {
        String tip = String.format(Locale.CHINA, getString(R.string.reg_rmb), MoneyUtils.formatMoney(balance));
        tvKpresent.setText(tip);
    }

    /**
     * 创建提现订单
     */
    private void createOrder() {
        // The amount is sent as typed, possibly already padded to two decimals on focus loss; the
        // password is passed through PasswordHasher before it is sent.
        Map<String, String> params = new HashMap<>();
        params.put("total", etMoney.getText().toString());
        params.put("withdraw_pwd", PasswordHasher.hash(etPwd.getText().toString()));
        ApiClient.post(context, ApiConfig.ApiPath.withdrawOrderPath, params, new JsonCallback() {
            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                showLoading("创建中……");
            }

            @Override
            public void onSuccess(JSONObject jsonObject) throws Exception {
                // With org.json opt getters, a missing id becomes an empty string and a missing
                // fee or total becomes NaN.
                orderId = jsonObject.optString("id");
                double fee = jsonObject.optDouble("fee");
                double total = jsonObject.optDouble("total");
                showFeeInfo(total, fee);
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                hideLoading();
            }
        });
    }

    /**
     * 提交申请
     */
    private void submitWithdraw() {
        // Only the order id is sent; amount and fee were fixed when createOrder made the order.
        Map<String, String> map = new HashMap<>();
        map.put("id", orderId);

        ApiClient.post(context, ApiConfig.ApiPath.withdrawSubmitPath, map, new HttpCallback() {
            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                showLoading("提交中……");
            }

            @Override
            public void onSuccess(String string) throws Exception {
                ToastUtils.show("申请提现成功");
                // For example, a balance of 100 and an amount of 30 leave 70, and a cached
                // withdrawn total of 50 becomes 80.
                double withdrawCash = MoneyUtils.parseDouble(etMoney.getText().toString().trim());
                balance = balance - withdrawCash;
                double totalWithdraw = withdrawCash + AccountManager.getInstance().getWithdrawnTotal();
                //更新缓存信息
                AccountManager.getInstance().updateWallet(balance, totalWithdraw);
                //结果返回
                setResult(Activity.RESULT_OK);
                // setResult is called before finish so the caller sees RESULT_OK.
                finish();
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                hideLoading();
            }
        });
    }

    /**
     * Checks run in order and the first failure shows its hint and returns false. An amount equal
     * to the balance passes, because only a strictly larger one is rejected: with a balance of 50,
     * "50" passes and "60" shows warm_withdraw.
     */
    private boolean isValid() {
        boolean result = false;

        if (tvKpresent.length() <= 0) {
            ToastUtils.showHint(context, "请稍候");
        } else if (etMoney.length() <= 0) {
            ToastUtils.showHint(context, "请输入提现金额");
        } else if (etPwd.length() <= 0) {
            ToastUtils.showHint(context, "请输入提现密码");
        } else if (MoneyUtils.parseDouble(etMoney.getText().toString().trim()) > balance) {
            ToastUtils.showHintRes(context, R.string.warm_withdraw);
        } else {
            result = true;
        }

        return result;
    }
}
