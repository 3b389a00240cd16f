/*
 * Lets the user pick a recharge method. Each row is shown only when its PrefsHelper flag is on,
 * and a tap opens the matching recharge screen. The kj, nkj and fu rows first require a saved bank
 * card. The bank-pay row requires real-name auth only. Missing prerequisites send the user to add
 * a card or to real-name verification.
 */
package com.rentefen.huantaionline.activity.account.wallet.recharge;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.rentefen.huantaionline.R;
import com.rentefen.huantaionline.activity.account.AccountManager;
import com.rentefen.huantaionline.activity.account.bankcard.AddBankCardActivity;
import com.rentefen.huantaionline.activity.account.wallet.recharge.zfb.ZfbActivity;
import com.rentefen.huantaionline.activity.base.activities.BaseActivity;
import com.rentefen.huantaionline.utils.DialogUtil;
import com.rentefen.huantaionline.utils.ViewUtil;
import com.rentefen.huantaionline.utils.verify.RealNameHelper;
import com.rentefen.huantaionline.utils.prefs.PrefsHelper;

public class RechargeWayActivity extends BaseActivity {

    /**
     * Opens the picker for a result. A null activity starts nothing.
     */
    public static void start(Activity activity, int requestCode) {
        if (activity != null) {
            activity.startActivityForResult(new Intent(activity, RechargeWayActivity.class), requestCode);
        }
    }

    @BindView(R.id.rl_kj)
    RelativeLayout rlKj;
    @BindView(R.id.rl_zfb)
    RelativeLayout rlZfb;
    @BindView(R.id.rl_wy)
    RelativeLayout rlWy;
    @BindView(R.id.rl_nkj)
    RelativeLayout rlNkj;
    @BindView(R.id.rl_mipay)
    RelativeLayout rlMipay;
    @BindView(R.id.rl_bank_pay)
    RelativeLayout rlBankPay;
    @BindView(R.id.rl_fu)
    RelativeLayout rlFu;

    @Override
    public int getLayoutId() {
        return R.layout.activity_recharge_way;
    }

    @Override
    public void initView() {

        // Every flag is read with a false default, so a row stays hidden unless a stored
        // preference turns it on.
        ViewUtil.setVisible(rlZfb, PrefsHelper.isZfbEnabled(false));
        ViewUtil.setVisible(rlWy, PrefsHelper.isWyEnabled(false));
        ViewUtil.setVisible(rlKj, PrefsHelper.isKjEnabled(false));
        ViewUtil.setVisible(rlNkj, PrefsHelper.isNkjEnabled(false));
        ViewUtil.setVisible(rlMipay, PrefsHelper.isMipayEnabled(false));
        ViewUtil.setVisible(rlBankPay, PrefsHelper.isBankPayEnabled(false));
        ViewUtil.setVisible(rlFu, PrefsHelper.isFuEnabled(false));
    }

    /**
     * A row that opens a recharge screen also sets RESULT_OK and finishes, so this picker leaves
     * the back stack. kj, nkj and fu need a saved bank card. Without one, a real-name-authed user
     * is sent to AddBankCardActivity and this screen stays open. Anyone else is asked to
     * complete real-name auth.
     */
    @OnClick({R.id.rl_kj, R.id.rl_zfb, R.id.rl_wy,R.id.rl_nkj,R.id.rl_mipay,R.id.rl_bank_pay,R.id.rl_fu})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_kj:
                if (AccountManager.getInstance().hasBankCard()) {
                    // Type 0 selects QuickPayActivity's LLPayClient.pay flow. 65285 is the request
                    // code used for every recharge screen opened here.
                    QuickPayActivity.start(activity, 65285,0);
                    setResult(RESULT_OK);
                    finish();
                } else if (AccountManager.getInstance().isRealNameAuthed()){

                    // 65280 is the add-card request code. No result is set, so the picker stays
                    // open for the next choice.
                    AddBankCardActivity.start(activity, 65280);
                } else {
                    showRealNameDialog();
                }
                break;
            case R.id.rl_zfb:
                ZfbActivity.start(activity, 65285);
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.rl_wy:
                LLwyActivity.start(activity, 65285);
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.rl_nkj:
                if (AccountManager.getInstance().hasBankCard()) {
                    // Type 1 reaches QuickPayActivity's nkjFeeOrderPath and payBank flow.
                    QuickPayActivity.start(activity, 65285,1);
                    setResult(RESULT_OK);
                    finish();
                } else if (AccountManager.getInstance().isRealNameAuthed()){

                    AddBankCardActivity.start(activity, 65280);
                } else {
                    showRealNameDialog();
                }
                break;
            case R.id.rl_mipay:
                MiPayActivity.start(activity, 65285);
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.rl_bank_pay:
                // Unlike the kj, nkj and fu rows, bank pay checks only real-name auth, not a saved
                // card.
                if (AccountManager.getInstance().isRealNameAuthed()) {
                    // Type 2 makes QuickPayActivity post to bankPayOrderPath and hand off to
                    // BankPayActivity.
                    QuickPayActivity.start(activity, 65285,2);
                    setResult(RESULT_OK);
                    finish();
                } else {
                    showRealNameDialog();
                }
                break;
            case R.id.rl_fu:
                if (AccountManager.getInstance().hasBankCard()) {
                    FuiouPayActivity.start(activity,65285);
                    setResult(RESULT_OK);
                    finish();
                } else if(AccountManager.getInstance().isRealNameAuthed()){
                    AddBankCardActivity.start(activity, 65280);
                } else {
                    showRealNameDialog();
                }
                break;

        }
    }

    /**
     * Shows the real-name prompt. Confirming calls RealNameHelper.startVerify, and the picker
     * itself stays open.
     */
    private void showRealNameDialog() {
        DialogUtil.createDialog(activity, getString(R.string.verify_real_name), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                RealNameHelper.startVerify(activity);
            }
        }).show();
    }
}
