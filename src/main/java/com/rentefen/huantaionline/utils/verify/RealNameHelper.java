/*
 * Collects a name and an ID number in a dialog and checks that both are filled. It then posts them
 * to the real-name endpoint and, on a successful answer, stores the returned user in
 * AccountManager and closes the dialog. The submit listener is attached after show(), and all the
 * work runs inside that listener, including the request's callback.
 */
package com.rentefen.huantaionline.utils.verify;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.rentefen.huantaionline.R;
import com.rentefen.huantaionline.activity.account.AccountManager;
import com.rentefen.huantaionline.bean.UserDBean;
import com.rentefen.huantaionline.config.ApiConfig;
import com.rentefen.huantaionline.network.api.http.ApiClient;
import com.rentefen.huantaionline.network.api.http.HttpCallback;
import com.rentefen.huantaionline.utils.ToastUtils;
import com.rentefen.huantaionline.utils.json.GsonUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Real-name verification: the name and ID number go to the server, which answers the verified
 * user.
 */
public final class RealNameHelper {

    private RealNameHelper() {
    }

    public static void startVerify(final Activity activity) {
        // Inflated with no parent, because the dialog's setView places it.
        final View form = activity.getLayoutInflater().inflate(R.layout.dialog_real_name, null);
        final AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle("实名认证")
                .setView(form)
                .setPositiveButton("提交", null)
                .setNegativeButton("取消", null)
                .show();
        // Set after show, so that refused input keeps the dialog open.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = ((EditText) form.findViewById(R.id.et_real_name)).getText().toString().trim();
                String idNo = ((EditText) form.findViewById(R.id.et_id_no)).getText().toString().trim();
                // If either field is blank after trimming, this stops with a hint toast and sends
                // no request, and the dialog stays open for another try.
                if (TextUtils.isEmpty(name) || TextUtils.isEmpty(idNo)) {
                    ToastUtils.showHint(activity, "请输入姓名和身份证号");
                    return;
                }
                Map<String, String> params = new HashMap<>();
                params.put("name", name);
                params.put("id_no", idNo);
                // The plain HttpCallback toasts failures and leaves the dialog open, since dismiss
                // happens only in onSuccess.
                ApiClient.post(activity, ApiConfig.ApiPath.REAL_NAME, params, new HttpCallback() {
                    @Override
                    public void onSuccess(String response) throws Exception {
                        // The user is stored before the dialog closes, so anything waiting for the
                        // dialog to go already finds the verified user in place.
                        AccountManager.getInstance().setUserInfo(GsonUtils.fromJson(response, UserDBean.class));
                        dialog.dismiss();
                        ToastUtils.showHint(activity, "实名认证成功");
                    }
                });
            }
        });
    }
}
