/*
 * Drives the withdrawal flows end to end against the backend. It covers what the bank and Alipay
 * rows demand before they open, the checks the withdrawal screens make in order, the two-step
 * create-then-submit, and the fee and balance afterwards. Setup goes either through the screens
 * themselves or through given. Each fresh chooser comes from startApp, so the app reloads the user
 * the server now holds. One test swaps the backend for a recorder on the same address to see how
 * the order request is sent.
 */
package com.rentefen.huantaionline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import backend.BackendServer;

import com.rentefen.huantaionline.activity.account.AccountManager;
import com.rentefen.huantaionline.activity.account.bankcard.AddBankCardActivity;
import com.rentefen.huantaionline.activity.account.setting.PwdWithdrawActivity;
import com.rentefen.huantaionline.activity.account.wallet.WalletActivity;
import com.rentefen.huantaionline.activity.account.wallet.WithdrawBalanceActivity;
import com.rentefen.huantaionline.activity.account.wallet.WithdrawWayActivity;
import com.rentefen.huantaionline.activity.account.wallet.WithdrawZfbActivity;
import com.rentefen.huantaionline.config.ApiConfig;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URI;

public class WithdrawTest extends AppTestCase {

    /**
     * Goes through the wallet's withdraw button, so the user is loaded from the server each time.
     */
    private static WithdrawWayActivity openWithdrawWay() {
        WalletActivity wallet = startApp();
        click(wallet.findViewById(R.id.btn_withdraw));
        return opened(wallet, WithdrawWayActivity.class);
    }

    /**
     * Sets the field's text directly with no focus change, so focus-loss formatting does not run.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Clicks the row, checks the dialog that shows, and confirms it. */
    private static AlertDialog confirmDialog(View row, String message) {
        // Remembering the current dialog lets the wait tell the new one apart from it.
        AlertDialog before = latestDialog();
        click(row);
        AlertDialog dialog = awaitDialog(before);
        assertEquals(message, shadowOf(dialog).getMessage().toString());
        // Confirming is what starts the missing step: either a form dialog or a screen opened
        // afterwards.
        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        return dialog;
    }

    @Test
    public void bankRowAsksForEachMissingConditionInOrder() {
        WithdrawWayActivity way = openWithdrawWay();
        View bankRow = way.findViewById(R.id.rl_bank);

        // Real-name comes first, and confirming opens RealNameHelper's form dialog.
        AlertDialog ask = confirmDialog(bankRow, way.getString(R.string.verify_real_name));
        AlertDialog form = awaitDialog(ask);
        // Submitting empty fields toasts and keeps the form open.
        click(form.getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals("请输入姓名和身份证号", awaitToast());
        ((EditText) form.findViewById(R.id.et_real_name)).setText("张三");
        ((EditText) form.findViewById(R.id.et_id_no)).setText("110101199001011234");
        click(form.getButton(AlertDialog.BUTTON_POSITIVE));
        // Success both marks the user verified and closes the form.
        await(() -> AccountManager.getInstance().isRealNameAuthed() && !form.isShowing());

        // With real-name done, the next missing condition is the bank card.
        confirmDialog(bankRow, "请先绑定一张银行卡");
        AddBankCardActivity addCard = opened(way, AddBankCardActivity.class);
        // A blank card number is refused before any request; after a card is saved, the screen
        // ends with OK.
        click(addCard.findViewById(R.id.btn_confirm));
        assertEquals("请输入银行卡号", awaitToast());
        type(addCard, R.id.et_card_no, "6222021234567890123");
        click(addCard.findViewById(R.id.btn_confirm));
        await(addCard::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(addCard).getResultCode());

        // The withdrawal password comes last, and its screen opens with the set title rather than
        // the reset one.
        confirmDialog(bankRow, "请先设置提现密码");
        PwdWithdrawActivity setPwd = opened(way, PwdWithdrawActivity.class);
        assertEquals("设置提现密码", setPwd.getTitle().toString());
        click(setPwd.findViewById(R.id.btn_confirm));
        assertEquals("请输入提现密码", awaitToast());
        type(setPwd, R.id.et_pwd, "123456");
        click(setPwd.findViewById(R.id.btn_confirm));
        await(setPwd::isFinishing);

        // With all three conditions met, the row opens the withdrawal screen without a dialog.
        click(bankRow);
        WithdrawBalanceActivity withdraw = opened(way, WithdrawBalanceActivity.class);
        // The 19-digit card shows in groups of four, with a last group of three.
        assertEquals("到账银行卡：6222 0212 3456 7890 123", text(withdraw, R.id.tv_bank_card_num));
        assertEquals("1000.00元", text(withdraw, R.id.tv_kpresent));
    }

    @Test
    public void bankRowRefusesAnEmptyBalance() {
        WithdrawWayActivity way = openWithdrawWay();
        // A zero local balance is refused with a toast before any condition dialog.
        AccountManager.getInstance().setBalance(0);
        click(way.findViewById(R.id.rl_bank));
        assertEquals("您的账户没有可提现金额", awaitToast());
    }

    @Test
    public void alipayRowNeedsRealNameThenPasswordButNoCard() throws IOException {
        WithdrawWayActivity way = openWithdrawWay();
        // The Alipay row also asks for real-name first.
        confirmDialog(way.findViewById(R.id.rl_zfb), way.getString(R.string.verify_real_name));

        // Each step is set on the server directly and the chooser reopened, so the user reloads
        // with it.
        given(ApiConfig.ApiPath.REAL_NAME, "name", "张三", "id_no", "110101199001011234");
        way = openWithdrawWay();
        // No card is asked for: after real-name, the password comes next.
        confirmDialog(way.findViewById(R.id.rl_zfb), "请先设置提现密码");
        opened(way, PwdWithdrawActivity.class);

        given(ApiConfig.ApiPath.SET_WITHDRAW_PWD, "withdraw_pwd", "hash");
        way = openWithdrawWay();
        // With the password set, the row opens the Alipay screen directly, showing the full
        // balance.
        click(way.findViewById(R.id.rl_zfb));
        assertEquals("1000.00元", text(opened(way, WithdrawZfbActivity.class), R.id.tv_kpresent));
    }

    /** Opens a withdrawal screen from its row, for a user who has all it needs. */
    private static <T extends Activity> T openWithdrawal(int row, Class<T> type) throws IOException {
        // The conditions reach the server before the chooser loads the user, so the row opens its
        // screen with no dialog.
        givenReadyUser();
        WithdrawWayActivity way = openWithdrawWay();
        click(way.findViewById(row));
        return opened(way, type);
    }

    @Test
    public void bankWithdrawalCreatesTheOrderThenSubmitsIt() throws IOException {
        WithdrawBalanceActivity withdraw = openWithdrawal(R.id.rl_bank, WithdrawBalanceActivity.class);
        type(withdraw, R.id.et_money, "100.00");
        type(withdraw, R.id.et_pwd, "123456");
        // The first confirm only creates the order: the button turns into the confirm label and
        // the password field shows the fee.
        click(withdraw.findViewById(R.id.btn_confirm));
        await(() -> text(withdraw, R.id.btn_confirm).equals(withdraw.getString(R.string.confirm_space)));
        // An amount of 100.00 with a 0.50 fee gives 99.50 received.
        assertEquals("手续费0.50元，实际到账99.50元", text(withdraw, R.id.et_pwd));
        // Amount and password stay locked and the forget link hidden while the created order waits
        // for the second click.
        assertFalse(withdraw.findViewById(R.id.et_money).isEnabled());
        assertFalse(withdraw.findViewById(R.id.et_pwd).isEnabled());
        assertEquals(View.GONE, withdraw.findViewById(R.id.tv_forget_pw).getVisibility());
        // The loading dialog must be closed once the order exists.
        assertFalse("loading still shown", latestDialog().isShowing());

        // The second confirm submits the order and finishes the screen with OK.
        click(withdraw.findViewById(R.id.btn_confirm));
        await(withdraw::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(withdraw).getResultCode());
        // The balance drops by the amount alone, 1000 − 100 = 900, not by the amount plus the fee;
        // the withdrawn total grows by 100.
        assertEquals(900, AccountManager.getInstance().getBalance(), 0.001);
        assertEquals(100, AccountManager.getInstance().getWithdrawnTotal(), 0.001);
        assertEquals("900.00", serverBalance());
    }

    @Test
    public void bankWithdrawalChecksInOrderAndShowsTheServersRefusal() throws IOException {
        WithdrawBalanceActivity withdraw = openWithdrawal(R.id.rl_bank, WithdrawBalanceActivity.class);
        // Checks run in this order: amount, password, the balance limit, then validity; each one
        // stops at its own toast.
        click(withdraw.findViewById(R.id.btn_confirm));
        assertEquals("请输入提现金额", awaitToast());
        type(withdraw, R.id.et_money, "100.00");
        click(withdraw.findViewById(R.id.btn_confirm));
        assertEquals("请输入提现密码", awaitToast());
        // 1000.01 is one cent over the 1000.00 balance.
        type(withdraw, R.id.et_money, "1000.01");
        type(withdraw, R.id.et_pwd, "654321");
        click(withdraw.findViewById(R.id.btn_confirm));
        assertEquals(withdraw.getString(R.string.warm_withdraw), awaitToast());
        // A lone point gets past the earlier checks but is reported as an invalid amount.
        type(withdraw, R.id.et_money, ".");
        click(withdraw.findViewById(R.id.btn_confirm));
        assertEquals("请输入有效提现金额", awaitToast());

        // A valid amount with the wrong password reaches the server, which refuses it. The screen
        // stays on the first step and the balance is untouched.
        type(withdraw, R.id.et_money, "1000.00");
        click(withdraw.findViewById(R.id.btn_confirm));
        assertEquals("提现密码错误", awaitToast());
        assertEquals(withdraw.getString(R.string.next), text(withdraw, R.id.btn_confirm));
        assertEquals("1000.00", serverBalance());

        // The forget link opens the password screen with its reset title.
        click(withdraw.findViewById(R.id.tv_forget_pw));
        assertEquals("重置提现密码", opened(withdraw, PwdWithdrawActivity.class).getTitle().toString());
    }

    @Test
    public void amountGetsTwoDecimalsWhenTheFieldLosesFocus() throws IOException {
        WithdrawBalanceActivity withdraw = openWithdrawal(R.id.rl_bank, WithdrawBalanceActivity.class);
        EditText money = withdraw.findViewById(R.id.et_money);
        money.setText("5");
        // The listener is called directly to play a focus loss.
        money.getOnFocusChangeListener().onFocusChange(money, false);
        // A whole number gains two decimals.
        assertEquals("5.00", money.getText().toString());
        money.setText("0.001");
        money.getOnFocusChangeListener().onFocusChange(money, false);
        // Three decimals are left as typed, not rounded.
        assertEquals("0.001", money.getText().toString());
        money.setText(".");
        money.getOnFocusChangeListener().onFocusChange(money, false);
        // A lone point is left as it is.
        assertEquals(".", money.getText().toString());
    }

    @Test
    public void alipayWithdrawalSubmitsAndRemembersTheAccount() throws IOException {
        WithdrawZfbActivity withdraw = openWithdrawal(R.id.rl_zfb, WithdrawZfbActivity.class);
        type(withdraw, R.id.et_money, "200.00");
        type(withdraw, R.id.et_pwd, "123456");
        click(withdraw.findViewById(R.id.btn_confirm));
        // With amount and password filled, the missing account is what gets reported, before the
        // amount is judged.
        assertEquals("请输入支付宝账号", awaitToast());
        type(withdraw, R.id.et_zfb_account, "zhangsan@example.com");
        EditText money = withdraw.findViewById(R.id.et_money);
        money.setText(".");
        // Focus loss leaves the lone point in place, so the invalid-amount check still sees it.
        money.getOnFocusChangeListener().onFocusChange(money, false);
        click(withdraw.findViewById(R.id.btn_confirm));
        assertEquals("请输入有效提现金额", awaitToast());
        money.setText("200.00");
        click(withdraw.findViewById(R.id.btn_confirm));
        await(() -> text(withdraw, R.id.btn_confirm).equals(withdraw.getString(R.string.confirm_space)));
        // An amount of 200.00 with a 1.00 fee gives 199.00. Here and in the bank case, the fee is
        // 0.5% of the amount.
        assertEquals("手续费1.00元，实际到账199.00元", text(withdraw, R.id.et_pwd));
        // Once the order is created, the account field locks too.
        assertFalse(withdraw.findViewById(R.id.et_zfb_account).isEnabled());

        click(withdraw.findViewById(R.id.btn_confirm));
        await(withdraw::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(withdraw).getResultCode());
        // 800 = 1000 − 200, again without the fee.
        assertEquals(800, AccountManager.getInstance().getBalance(), 0.001);
        assertEquals("800.00", serverBalance());

        // A new chooser and a new Alipay screen show the account used last.
        WithdrawWayActivity way = openWithdrawWay();
        click(way.findViewById(R.id.rl_zfb));
        assertEquals("zhangsan@example.com", text(opened(way, WithdrawZfbActivity.class), R.id.et_zfb_account));
    }

    @Test
    public void alipayOrderIsPostedWithThePasswordOutOfTheUrl() throws IOException {
        WithdrawZfbActivity withdraw = openWithdrawal(R.id.rl_zfb, WithdrawZfbActivity.class);
        // The backend is stopped so that a recorder can take its host and port.
        server.stop();
        URI base = URI.create(ApiConfig.BASE_URL);
        HttpServer recorder = HttpServer.create(new InetSocketAddress(base.getHost(), base.getPort()), 0);
        String[] seen = new String[2];
        // Only the order-creation path is answered, and the handler keeps the method and the raw
        // query.
        recorder.createContext(base.getPath() + ApiConfig.ApiPath.WITHDRAW_CREATE, exchange -> {
            seen[0] = exchange.getRequestMethod();
            seen[1] = exchange.getRequestURI().getRawQuery();
            // A 400 with no body ends the exchange; the app's reaction to it is not checked.
            exchange.sendResponseHeaders(400, -1);
            exchange.close();
        });
        recorder.start();
        try {
            type(withdraw, R.id.et_zfb_account, "zhangsan@example.com");
            type(withdraw, R.id.et_money, "200.00");
            type(withdraw, R.id.et_pwd, "123456");
            click(withdraw.findViewById(R.id.btn_confirm));
            await(() -> seen[0] != null);
        } finally {
            recorder.stop(0);
            // A fresh backend goes into server, so the stop after the test has one to stop.
            server = BackendServer.start();
        }
        assertEquals("POST", seen[0]);
        // A null raw query means nothing was put in the URL, the password included.
        assertNull(seen[1]);
    }
}
