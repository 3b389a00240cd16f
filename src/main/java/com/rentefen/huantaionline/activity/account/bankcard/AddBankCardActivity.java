/*
 * Reads a card number and posts it to the bind-card path. On success it replaces the shared user
 * in AccountManager with the server's answer and returns RESULT_OK to the screen that started it.
 * A blank field stops before any request is sent. A failed request leaves the screen open.
 */
package com.rentefen.huantaionline.activity.account.bankcard;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.rentefen.huantaionline.R;
import com.rentefen.huantaionline.activity.account.AccountManager;
import com.rentefen.huantaionline.activity.base.activities.BaseActivity;
import com.rentefen.huantaionline.bean.UserDBean;
import com.rentefen.huantaionline.config.ApiConfig;
import com.rentefen.huantaionline.network.api.http.ApiClient;
import com.rentefen.huantaionline.network.api.http.HttpCallback;
import com.rentefen.huantaionline.utils.ToastUtils;
import com.rentefen.huantaionline.utils.json.GsonUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 绑定银行卡: binds the user's card on the server; RESULT_OK once bound.
 */
public class AddBankCardActivity extends BaseActivity {

    @BindView(R.id.et_card_no)
    EditText etCardNo;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;

    /**
     * Started for a result, so the caller's onActivityResult gets this requestCode and can reload
     * the user when this screen closes.
     */
    public static void start(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, AddBankCardActivity.class), requestCode);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_bank_card;
    }

    @OnClick(R.id.btn_confirm)
    public void onViewClicked() {
        // The text is trimmed first, so a field holding only spaces counts as empty and is refused
        // below.
        String cardNo = etCardNo.getText().toString().trim();
        if (cardNo.isEmpty()) {
            ToastUtils.showHint(context, "请输入银行卡号");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("card_no", cardNo);
        ApiClient.post(context, ApiConfig.ApiPath.BIND_BANK_CARD, params, new HttpCallback() {
            @Override
            public void onSuccess(String response) throws Exception {
                // The answer is a whole user, not just the card, so getBankCard and hasBankCard
                // read the newly bound card from here on.
                AccountManager.getInstance().setUserInfo(GsonUtils.fromJson(response, UserDBean.class));
                ToastUtils.show("银行卡绑定成功");
                setResult(RESULT_OK);
                finish();
            }
        });
    }
}
