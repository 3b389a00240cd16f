/*
 * Takes a withdrawal password and sends only the output of PasswordHasher.hash. On success it
 * stores the returned user in AccountManager and closes. The two start methods open the same
 * screen and differ only in the title they put in the intent, which initView shows. The request
 * and its handling are the same either way.
 */
package com.rentefen.huantaionline.activity.account.setting;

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
import com.rentefen.huantaionline.utils.PasswordHasher;
import com.rentefen.huantaionline.utils.ToastUtils;
import com.rentefen.huantaionline.utils.json.GsonUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 提现密码: sets a new withdrawal password, first time or after 忘记密码. Only its hash is sent.
 */
public class PwdWithdrawActivity extends BaseActivity {

    /**
     * Intent extra key shared by both start methods and read back in initView.
     */
    private static final String KEY_TITLE = "title";

    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;

    /**
     * From 忘记密码.
     */
    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, PwdWithdrawActivity.class).putExtra(KEY_TITLE, "重置提现密码"));
    }

    public static void startSetPassword(Activity activity) {
        activity.startActivity(new Intent(activity, PwdWithdrawActivity.class).putExtra(KEY_TITLE, "设置提现密码"));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pwd_withdraw;
    }

    @Override
    protected void initView() {
        // BaseActivity calls initView after binding the views, so the title is set on a fully
        // bound screen.
        setTitle(getIntent().getStringExtra(KEY_TITLE));
    }

    @OnClick(R.id.btn_confirm)
    public void onViewClicked() {
        // The raw text is checked without trimming, so a password of spaces passes and is hashed
        // exactly as typed.
        if (etPwd.length() <= 0) {
            ToastUtils.showHint(context, "请输入提现密码");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("withdraw_pwd", PasswordHasher.hash(etPwd.getText().toString()));
        ApiClient.post(context, ApiConfig.ApiPath.SET_WITHDRAW_PWD, params, new HttpCallback() {
            @Override
            public void onSuccess(String response) throws Exception {
                // Replacing the user lets later checks read the server's new state. The screen was
                // started without a result, so it just finishes.
                AccountManager.getInstance().setUserInfo(GsonUtils.fromJson(response, UserDBean.class));
                ToastUtils.show("提现密码设置成功");
                finish();
            }
        });
    }
}
