/*
 * Lets the user choose a withdrawal way from two rows. Each row runs checks in order against the
 * AccountManager singleton before it starts the next screen for result. A failed check shows a
 * toast or a dialog whose button opens the screen that fixes it. Those screens are real-name
 * verification, adding a bank card, or setting the withdrawal password. The class keeps no state
 * of its own.
 */
package com.rentefen.huantaionline.activity.account.wallet;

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
import com.rentefen.huantaionline.activity.account.setting.PwdWithdrawActivity;
import com.rentefen.huantaionline.activity.base.activities.BaseActivity;
import com.rentefen.huantaionline.bean.UserDBean;
import com.rentefen.huantaionline.utils.DialogUtil;
import com.rentefen.huantaionline.utils.ToastUtils;
import com.rentefen.huantaionline.utils.verify.RealNameHelper;

/**
 * 提现方式选择
 */
public class WithdrawWayActivity extends BaseActivity {

    @BindView(R.id.rl_zfb)
    RelativeLayout rlZfb;
    @BindView(R.id.rl_bank)
    RelativeLayout rlBank;

    /**
     * A null activity makes this a no-op.
     */
    public static void start(Activity activity, int requestCode) {
        if (activity != null) {
            activity.startActivityForResult(new Intent(activity, WithdrawWayActivity.class), requestCode);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_withdraw_way;
    }

    @OnClick({R.id.rl_zfb, R.id.rl_bank})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_zfb:
                //支付宝提现
                if (!AccountManager.getInstance().isRealNameAuthed()) {
                    showRealNameDialog();
                } else if (!AccountManager.getInstance().getUserInfo().getHasWithdrawPw()) {
                    DialogUtil.createDialog(context, "请先设置提现密码", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            PwdWithdrawActivity.startSetPassword(context);
                        }
                    }).show();
                } else {
                    WithdrawZfbActivity.start(context, 65303, AccountManager.getInstance().getBalance());
                }

                break;
            case R.id.rl_bank:
                //余额提现
                goWithdrawBalance();
                break;
            default:
                break;
        }
    }

    /**
     * 转至余额提现页面
     */
    private void goWithdrawBalance() {
        // Opens the balance screen only after every check in checkWithdrawConditions passes,
        // passing the cached card number and balance.
        if (checkWithdrawConditions()) {
            WithdrawBalanceActivity.start(context, 65286, AccountManager.getInstance().getBankCard(), AccountManager.getInstance().getBalance());
        }
    }

    /**
     * 检测提现条件
     */
    private boolean checkWithdrawConditions() {
        // The first failing check decides the message: balance, then real-name status, then bank
        // card, then withdrawal password.
        boolean result = false;

        // Balance and the card and password flags come from the cached user bean, while real-name
        // status comes from AccountManager directly.
        UserDBean userDBean = AccountManager.getInstance().getUserInfo();
        // Balances below 0.0001 count as empty: 0.00005 shows the toast and 0.01 passes.
        if (userDBean.getWalletBallance() < 1e-4) {
            ToastUtils.show("您的账户没有可提现金额");
        } else if (!AccountManager.getInstance().isRealNameAuthed()) {
            showRealNameDialog();
        } else if (!userDBean.getHasBankCard()) {
            DialogUtil.createDialog(context, "请先绑定一张银行卡", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    AddBankCardActivity.start(context, 65280);
                }
            }).show();
        } else if (!userDBean.getHasWithdrawPw()) {
            DialogUtil.createDialog(context, "请先设置提现密码", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    PwdWithdrawActivity.startSetPassword(context);
                }
            }).show();
        } else {
            result = true;
        }
        return result;
    }

    /**
     * Shared by both rows; the dialog's button starts real-name verification through
     * RealNameHelper.
     */
    private void showRealNameDialog() {
        DialogUtil.createDialog(context, getString(R.string.verify_real_name), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                RealNameHelper.startVerify(context);
            }
        }).show();
    }

}
