/*
 * Shows bank transfer details for a recharge. A JSON string passed as an intent extra is parsed in
 * initData into the amount, the charge, a remark and the receiving account's name, bank and card
 * number. initView displays them with amount plus charge as the sum to pay, and reads only these
 * fields, so they show their defaults unless initData ran first. Buttons copy each value to the
 * clipboard, and a link dials the service phone kept in preferences.
 */
package com.rentefen.huantaionline.activity.account.wallet.recharge;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.rentefen.huantaionline.R;
import com.rentefen.huantaionline.activity.base.activities.BaseActivity;
import com.rentefen.huantaionline.utils.ClipboardUtils;
import com.rentefen.huantaionline.utils.PhoneUtils;
import com.rentefen.huantaionline.utils.prefs.PrefsHelper;

import java.util.Locale;

import org.json.JSONObject;

public class BankPayActivity extends BaseActivity {

    @BindView(R.id.tv_pay_num)
    TextView tvPayNum;
    @BindView(R.id.tv_pay_user_title)
    TextView tvPayUserTitle;
    @BindView(R.id.tv_pay_user_name)
    TextView tvPayUserName;
    @BindView(R.id.bt_copy_user_name)
    Button   btCopyUserName;
    @BindView(R.id.tv_pay_bank_title)
    TextView tvPayBankTitle;
    @BindView(R.id.tv_pay_bank_name)
    TextView tvPayBankName;
    @BindView(R.id.bt_copy_bank_name)
    Button   btCopyBankName;
    @BindView(R.id.tv_pay_bank_code_title)
    TextView tvPayBankCodeTitle;
    @BindView(R.id.tv_pay_bank_code)
    TextView tvPayBankCode;
    @BindView(R.id.bt_copy_bank_code)
    Button   btCopyBankCode;
    @BindView(R.id.tv_pay_bank_mark_title)
    TextView tvPayBankMarkTitle;
    @BindView(R.id.tv_pay_bank_mark)
    TextView tvPayBankMark;
    @BindView(R.id.bt_copy_bank_mark)
    Button   btCopyBankMark;
    @BindView(R.id.bank_call_service)
    TextView bankCallService;

    /**
     * org.json's optDouble yields NaN for a missing or non-numeric key, so the total shown then
     * reads "NaN".
     */
    private double amount;
    private double charge;
    private String remark;
    private String bankUserName;
    private String bankInfo;
    private String bankCode;


    /**
     * The data string must be a JSON object with the keys read in initData.
     */
    public static void start(Activity context, String data, int requestCode) {
        if (context != null) {
            Intent starter = new Intent(context, BankPayActivity.class)
                .putExtra("bank_data", data);
            context.startActivityForResult(starter, requestCode);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bank_pay;
    }

    @Override
    protected void initView() {
        super.initView();
        // Amount and charge are summed before rounding: 100 and 0.5 show as "100.50".
        double total = amount + charge;
        tvPayNum.setText(String.format(Locale.CHINA, "%.2f", total));
        tvPayUserName.setText(bankUserName);
        tvPayBankName.setText(bankInfo);
        tvPayBankCode.setText(bankCode);
        tvPayBankMark.setText(remark);
    }

    @Override
    protected void initData() {
        super.initData();
        String data = getIntent().getStringExtra("bank_data");
        try {
            JSONObject jsonObject = new JSONObject(data);
            amount = jsonObject.optDouble("amount");
            charge = jsonObject.optDouble("charge");
            // optString returns "" for a missing key, so the matching row is shown blank.
            remark = jsonObject.optString("remarks");
            bankUserName = jsonObject.optString("bankcard_under_name");
            bankInfo = jsonObject.optString("bankcard_under_info");
            bankCode = jsonObject.optString("bankcard_under_no");
        } catch (Exception e) {
            // missing or malformed data leaves the fields at their defaults
        }
    }

    @Override
    protected void loadData() {
        super.loadData();
    }

    @OnClick({R.id.bt_copy_user_name, R.id.bt_copy_bank_name, R.id.bt_copy_bank_code, R.id.bt_copy_bank_mark, R.id.bank_call_service})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_copy_user_name:
                ClipboardUtils.copy(context, tvPayUserName.getText(), getString(R.string.copy_success));
                break;

            case R.id.bt_copy_bank_name:
                ClipboardUtils.copy(context, tvPayBankName.getText(), getString(R.string.copy_success));
                break;

            case R.id.bt_copy_bank_code:
                ClipboardUtils.copy(context, tvPayBankCode.getText(), getString(R.string.copy_success));
                break;

            case R.id.bt_copy_bank_mark:
                ClipboardUtils.copy(context, tvPayBankMark.getText(), getString(R.string.copy_success));
                break;

            case R.id.bank_call_service:
                PhoneUtils.call(context, PrefsHelper.getServicePhone(""));
                break;
        }
    }
}
