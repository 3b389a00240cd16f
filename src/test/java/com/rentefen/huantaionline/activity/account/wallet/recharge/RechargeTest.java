/*
 * Drives the recharge flow under Robolectric, from the wallet's recharge button through the
 * chooser of pay methods into each payment screen, checking what each screen shows, what it
 * refuses and which screen it opens next. The helpers chain together: openRechargeWay starts the
 * app and opens the chooser, choose taps one row of a fresh chooser, and submit types an amount
 * and presses submit. Account state, such as real-name status or a bound card, is set with
 * given(...) before the chooser is opened again, so the order of steps inside a test matters.
 * Dialog checks take latestDialog() before the action and hand it to awaitDialog, so the assertion
 * is made on the dialog the action raises.
 */
package com.rentefen.huantaionline.activity.account.wallet.recharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.rentefen.huantaionline.AppTestCase;
import com.rentefen.huantaionline.R;
import com.rentefen.huantaionline.activity.account.AccountManager;
import com.rentefen.huantaionline.activity.account.bankcard.AddBankCardActivity;
import com.rentefen.huantaionline.activity.account.wallet.WalletActivity;
import com.rentefen.huantaionline.activity.account.wallet.recharge.adapter.PaymentAdapter;
import com.rentefen.huantaionline.activity.account.wallet.recharge.zfb.ZfbActivity;
import com.rentefen.huantaionline.activity.webview.activity.WebViewActivity;
import com.rentefen.huantaionline.config.ApiConfig;
import com.rentefen.huantaionline.llPay.LLPayClient;
import com.rentefen.huantaionline.utils.prefs.PrefsHelper;
import com.rentefen.huantaionline.widget.NItemView;
import com.rentefen.huantaionline.widget.NListView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

public class RechargeTest extends AppTestCase {

    /**
     * Each call goes through startApp, so a chooser opened after a given(...) call is built from
     * the account state that call set up.
     */
    private static RechargeWayActivity openRechargeWay() {
        WalletActivity wallet = startApp();
        click(wallet.findViewById(R.id.btn_recharge));
        return opened(wallet, RechargeWayActivity.class);
    }

    /** Taps the row of a fresh chooser, which must open the screen and close itself. */
    private static <T extends Activity> T choose(int row, Class<T> type) {
        RechargeWayActivity way = openRechargeWay();
        click(way.findViewById(row));
        // The chooser must close itself with RESULT_OK once a row leads to a pay screen; a chooser
        // that stays open fails here, before the target screen is looked up.
        assertTrue(way.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(way).getResultCode());
        return opened(way, type);
    }

    /**
     * The amount goes in as raw text, so blank, zero or oversized values reach the screen's own
     * validation unchanged.
     */
    private static void submit(Activity pay, String amount) {
        ((NItemView) pay.findViewById(R.id.niv_recharge_money)).setEtVal(amount);
        click(pay.findViewById(R.id.tv_submit));
    }

    private static String dialogMessage(AlertDialog dialog) {
        return shadowOf(dialog).getMessage().toString();
    }

    @Test
    public void chooserShowsOnlyTheEnabledRows() throws Exception {
        startApp();
        // The settings are saved after the app has started and before the chooser is built, so the
        // chooser sees mipay=false when it creates its rows.
        PrefsHelper.saveSettings(new JSONObject().put("mipay", false));
        // The chooser is built directly rather than through the wallet, so no further app start
        // runs between saving the settings and reading them.
        RechargeWayActivity way = Robolectric.buildActivity(RechargeWayActivity.class).setup().get();
        assertEquals(View.GONE, way.findViewById(R.id.rl_mipay).getVisibility());
        assertEquals(View.VISIBLE, way.findViewById(R.id.rl_kj).getVisibility());
    }

    @Test
    public void cardMethodsNeedACardThenOpenTheirScreen() throws IOException {
        RechargeWayActivity way = openRechargeWay();
        for (int row : new int[]{R.id.rl_kj, R.id.rl_nkj, R.id.rl_fu, R.id.rl_bank_pay}) {
            // The dialog is taken again on each pass, so every row has to raise a dialog of its
            // own.
            AlertDialog before = latestDialog();
            click(way.findViewById(row));
            assertEquals(way.getString(R.string.verify_real_name), dialogMessage(awaitDialog(before)));
        }
        // While real-name verification is missing, every card row only warns, and the chooser
        // stays open.
        assertFalse(way.isFinishing());

        // After verification, the three card rows still lack a card, so each one starts the
        // add-card screen for a result with request code 65280. The bank-transfer row needs no
        // card and opens quick pay directly.
        given(ApiConfig.ApiPath.REAL_NAME, "name", "张三", "id_no", "110101199001011234");
        way = openRechargeWay();
        for (int row : new int[]{R.id.rl_kj, R.id.rl_nkj, R.id.rl_fu}) {
            click(way.findViewById(row));
            ShadowActivity.IntentForResult bind = shadowOf(way).getNextStartedActivityForResult();
            assertEquals(AddBankCardActivity.class.getName(), bind.intent.getComponent().getClassName());
            assertEquals(65280, bind.requestCode);
        }
        // The type extra tells the quick-pay screen which method it serves: bank transfer is 2,
        // the kj row 0 and the nkj row 1. The default of -1 makes a missing extra fail the
        // assertion.
        assertEquals(2, choose(R.id.rl_bank_pay, QuickPayActivity.class).getIntent().getIntExtra("type", -1));

        // Once a card is bound, the kj and nkj rows open quick pay, and the fu row opens its own
        // screen.
        given(ApiConfig.ApiPath.BIND_BANK_CARD, "card_no", "6222021234567890123");
        assertEquals(0, choose(R.id.rl_kj, QuickPayActivity.class).getIntent().getIntExtra("type", -1));
        assertEquals(1, choose(R.id.rl_nkj, QuickPayActivity.class).getIntent().getIntExtra("type", -1));
        choose(R.id.rl_fu, FuiouPayActivity.class);
    }

    @Test
    public void quickPayRefusesBadAmountsAndShowsTheUnpaidAnswer() throws IOException {
        givenReadyUser();
        QuickPayActivity pay = choose(R.id.rl_kj, QuickPayActivity.class);
        assertEquals("1000.00", text(pay.findViewById(R.id.niv_balance), R.id.tv_niv_value));
        assertEquals("支付公司收取0.6%手续费，单笔限额2万，单日限额5万", text(pay, R.id.tv_fee_price));
        // An empty amount, zero and 1000001 all give the same toast.
        for (String amount : new String[]{"", "0", "1000001"}) {
            submit(pay, amount);
            assertEquals("请输入有效充值金额", awaitToast());
        }
        // A valid amount that comes back unpaid shows a dialog and leaves the screen open, so the
        // user can try again.
        AlertDialog before = latestDialog();
        submit(pay, "100");
        assertEquals("订单未支付（支付服务为替代实现）", dialogMessage(awaitDialog(before)));
        assertFalse(pay.isFinishing());
    }

    @Test
    public void quickPayPaidAnswerAddsTheAmountOnConfirm() throws IOException {
        givenReadyUser();
        QuickPayActivity pay = choose(R.id.rl_nkj, QuickPayActivity.class);
        // Set before submit, so the payment that submit starts is the one reported as paid.
        LLPayClient.payNextForTest();
        AlertDialog before = latestDialog();
        submit(pay, "100");
        AlertDialog paid = awaitDialog(before);
        assertEquals("支付成功", dialogMessage(paid));
        // The balance is credited only when the positive button is tapped: 1000 + 100 = 1100. The
        // screen then finishes with RESULT_OK.
        click(paid.getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals(1100, AccountManager.getInstance().getBalance(), 0.001);
        assertEquals(Activity.RESULT_OK, shadowOf(pay).getResultCode());
        assertTrue(pay.isFinishing());
    }

    @Test
    public void quickPayAnswersAreShownAsTheirCodeSays() {
        // Built with no type extra, only to reach its handler. Answers are fed in as what=10
        // messages carrying the raw reply string.
        QuickPayActivity pay = Robolectric.buildActivity(QuickPayActivity.class).setup().get();
        Handler handler = pay.handler;
        String[][] answers = {
                {"{\"ret_code\":\"2008\",\"result_pay\":\"processing\",\"ret_msg\":\"支付处理中\"}", "支付处理中"},
                {"{\"ret_code\":\"1002\"}", "等待过久，请重新下单"},
                {"not json", ""},
        };
        for (String[] answer : answers) {
            AlertDialog before = latestDialog();
            handler.obtainMessage(10, answer[0]).sendToTarget();
            assertEquals(answer[1], dialogMessage(awaitDialog(before)));
        }
        AlertDialog before = latestDialog();
        // Code 1006 and a 2008 SUCCESS reply raise no dialog. The test waits until the handler has
        // no what=10 messages left, then checks that the newest dialog is still the earlier one.
        handler.obtainMessage(10, "{\"ret_code\":\"1006\"}").sendToTarget();
        handler.obtainMessage(10, "{\"ret_code\":\"2008\",\"result_pay\":\"SUCCESS\"}").sendToTarget();
        await(() -> !handler.hasMessages(10));
        assertEquals(before, latestDialog());
    }

    @Test
    public void feeTextAndIconFollowThePayType() {
        QuickPayActivity quick = Robolectric.buildActivity(QuickPayActivity.class).setup().get();
        // With no type extra, the screen shows the generic fee text and hides the bank-transfer
        // hint.
        assertEquals("支付公司收取手续费,单笔限额2万,单日限额5万", text(quick, R.id.tv_fee_price));
        assertEquals(View.GONE, quick.findViewById(R.id.tv_hint_quick_pay).getVisibility());
        Intent type1 = new Intent().putExtra("type", 1);
        QuickPayActivity quickNew = Robolectric.buildActivity(QuickPayActivity.class, type1).setup().get();
        // Type 1 clears the fee text and switches the icon to ic_pay_confirm.
        assertEquals("", text(quickNew, R.id.tv_fee_price));
        ImageView icon = quickNew.findViewById(R.id.pay_icon);
        assertEquals(R.drawable.ic_pay_confirm, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void bankTransferShowsTheDetailsToPayTo() throws IOException {
        givenReadyUser();
        QuickPayActivity pay = choose(R.id.rl_bank_pay, QuickPayActivity.class);
        // Type 2, the bank-transfer case, shows the hint and uses the ic_bankpay icon.
        assertEquals(View.VISIBLE, pay.findViewById(R.id.tv_hint_quick_pay).getVisibility());
        assertEquals(R.drawable.ic_bankpay, shadowOf(((ImageView) pay.findViewById(R.id.pay_icon)).getDrawable()).getCreatedFromResId());
        submit(pay, "100");
        // The transfer screen opens only after the order reply arrives, so the test waits for the
        // started intent before calling opened.
        await(() -> shadowOf(pay).peekNextStartedActivity() != null);
        BankPayActivity bank = opened(pay, BankPayActivity.class);
        // The sum to pay is the amount plus its charge: 100 + 0.60 = 100.60.
        assertEquals("100.60", text(bank, R.id.tv_pay_num));
        assertEquals("某某科技有限公司", text(bank, R.id.tv_pay_user_name));
        assertEquals("中国工商银行 北京分行营业部", text(bank, R.id.tv_pay_bank_name));

        // Copying puts the account number on the clipboard and confirms it with a toast.
        click(bank.findViewById(R.id.bt_copy_bank_code));
        ClipboardManager clipboard = (ClipboardManager) bank.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("0200001234567890123", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());

        click(bank.findViewById(R.id.bank_call_service));
        // The service button uses ACTION_DIAL with a tel: URI. This only fills in the dialer, so
        // no call permission is involved.
        Intent dial = shadowOf(bank).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4008001234", dial.getData().toString());
    }

    @Test
    public void gatewaySendsTheSelectedBankAndTakesThePrice() {
        LLwyActivity gateway = choose(R.id.rl_wy, LLwyActivity.class);
        NListView banks = gateway.findViewById(R.id.lv_payment);
        PaymentAdapter adapter = (PaymentAdapter) banks.getAdapter();
        // The bank list holds four entries, and the first is selected before any tap.
        assertEquals(4, adapter.getCount());
        assertEquals("01020000", adapter.getSelectedBankCode());
        // Clicking the view the adapter builds for row 1 changes the selection. This shows the
        // click handling is attached inside getView.
        adapter.getView(1, null, banks).performClick();
        assertEquals("01030000", adapter.getSelectedBankCode());

        AlertDialog before = latestDialog();
        submit(gateway, "100");
        assertEquals("订单未支付（支付服务为替代实现）", dialogMessage(awaitDialog(before)));
        // After the unpaid reply, the amount field holds the amount formatted to two decimals.
        assertEquals("100.00", ((NItemView) gateway.findViewById(R.id.niv_recharge_money)).getCetVal());
    }

    @Test
    public void miPayOpensItsPageWithTheAmountAndFee() {
        MiPayActivity pay = choose(R.id.rl_mipay, MiPayActivity.class);
        submit(pay, "100");
        // The web page opens only after the order reply arrives, hence the wait.
        await(() -> shadowOf(pay).peekNextStartedActivity() != null);
        WebViewActivity page = opened(pay, WebViewActivity.class);
        assertEquals(pay.getString(R.string.mipay), page.getTitle().toString());
        String html = page.getIntent().getStringExtra("html");
        assertTrue(html, html.startsWith("<style>"));
        // The page is HTML handed over in the "html" extra: a style block first, then the amount
        // and fee in yuan with two decimals, followed by the order number.
        assertTrue(html, html.contains("<p><span>充值金额:</span>100.00元</p><p><span>手续费:</span> 0.60元</p><p><span>订单号:</span>"));
    }

    @Test
    public void fuiouShowsItsTipAndTheSdksAnswer() throws IOException {
        givenReadyUser();
        FuiouPayActivity pay = choose(R.id.rl_fu, FuiouPayActivity.class);
        assertEquals("富友支付收取0.6%手续费，单笔限额2万，单日限额5万", text(pay, R.id.tv_fee_price));
        submit(pay, "100");
        // The SDK's unpaid answer is shown as a toast, yet the screen still finishes with
        // RESULT_OK.
        assertTrue(awaitToast().endsWith("未支付（支付服务为替代实现）"));
        assertTrue(pay.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(pay).getResultCode());
    }

    @Test
    public void alipayRechargeOpensItsPayPage() {
        ZfbActivity pay = choose(R.id.rl_zfb, ZfbActivity.class);
        // Zero is refused here with the same message as on the quick-pay screen.
        submit(pay, "0");
        assertEquals("请输入有效充值金额", awaitToast());
        submit(pay, "100");
        await(() -> shadowOf(pay).peekNextStartedActivity() != null);
        WebViewActivity page = opened(pay, WebViewActivity.class);
        assertEquals("支付宝充值", page.getTitle().toString());
        // The page title is fixed text, and the extra's HTML carries the amount formatted to two
        // decimals.
        assertTrue(page.getIntent().getStringExtra("html").contains("支付宝充值 100.00元"));
    }
}
