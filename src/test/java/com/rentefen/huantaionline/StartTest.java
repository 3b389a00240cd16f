/*
 * Checks the wallet start: the seeded balance shows and the recharge chooser shows all seven
 * method rows. It also checks that the withdrawal chooser opens, and that a screen's OK result
 * makes the wallet load the balance again.
 */
package com.rentefen.huantaionline;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.rentefen.huantaionline.activity.account.AccountManager;
import com.rentefen.huantaionline.activity.account.wallet.WalletActivity;
import com.rentefen.huantaionline.activity.account.wallet.WithdrawWayActivity;
import com.rentefen.huantaionline.activity.account.wallet.recharge.RechargeWayActivity;

import org.junit.Test;

public class StartTest extends AppTestCase {

    @Test
    public void startShowsTheBalanceAndOpensBothChoosers() {
        WalletActivity wallet = startApp();
        assertEquals("1000.00", text(wallet, R.id.tv_balance));

        click(wallet.findViewById(R.id.btn_recharge));
        RechargeWayActivity recharge = opened(wallet, RechargeWayActivity.class);
        // Every recharge row must be visible with the settings the backend serves.
        for (int row : new int[]{R.id.rl_kj, R.id.rl_nkj, R.id.rl_bank_pay, R.id.rl_fu, R.id.rl_zfb, R.id.rl_wy, R.id.rl_mipay}) {
            assertEquals(View.VISIBLE, recharge.findViewById(row).getVisibility());
        }
        click(wallet.findViewById(R.id.btn_withdraw));
        opened(wallet, WithdrawWayActivity.class);
    }

    @Test
    public void balanceIsLoadedAgainWhenAScreenReturns() {
        WalletActivity wallet = startApp();
        // A local balance of 1 shows whether the later value really came back from the server's
        // 1000.
        AccountManager.getInstance().setBalance(1);
        click(wallet.findViewById(R.id.btn_withdraw));
        Intent started = shadowOf(wallet).getNextStartedActivity();
        // Answering the started screen with OK is what makes the wallet reload.
        shadowOf(wallet).receiveResult(started, Activity.RESULT_OK, null);
        await(() -> AccountManager.getInstance().getBalance() == 1000);
        assertEquals("1000.00", text(wallet, R.id.tv_balance));
    }
}
