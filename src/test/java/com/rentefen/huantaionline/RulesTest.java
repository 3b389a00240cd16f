/*
 * Checks the small rules shared across screens: lenient number parsing, money and card formatting,
 * and tag extraction. It also checks how ApiClient ends a request through an HttpCallback, both on
 * an unreadable answer and on an unreachable server.
 */
package com.rentefen.huantaionline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.rentefen.huantaionline.config.ApiConfig;
import com.rentefen.huantaionline.network.api.http.ApiClient;
import com.rentefen.huantaionline.network.api.http.HttpCallback;
import com.rentefen.huantaionline.utils.BankCardUtil;
import com.rentefen.huantaionline.utils.MoneyUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class RulesTest extends AppTestCase {

    @Test
    public void amountsThatAreNotNumbersCountAsZero() {
        assertEquals(0, MoneyUtils.parseDouble(""), 0);
        // A unit suffix makes the whole text unparsable, so it counts as zero rather than 12.
        assertEquals(0, MoneyUtils.parseDouble("12元"), 0);
        assertEquals(12.5, MoneyUtils.parseDouble(" 12.5 "), 0);
        // parseInt refuses decimals, so a whole-number field typed as 1.5 reads as zero; null is
        // caught the same way.
        assertEquals(0, MoneyUtils.parseInt("1.5"), 0);
        assertEquals(0, MoneyUtils.parseInt(null), 0);
        assertEquals(12, MoneyUtils.parseInt(" 12 "));
        assertEquals("1000.00", MoneyUtils.formatMoney(1000));
        // Half-way values round up here, so 0.005 prints as 0.01.
        assertEquals("0.01", MoneyUtils.formatMoney(0.005));
    }

    @Test
    public void cardNumbersAndTagsAreCut() {
        assertEquals("", BankCardUtil.formatCardNumber(null));
        assertEquals("6222 0212 3456 7890", BankCardUtil.formatCardNumber("6222021234567890"));
        // Spaces are dropped before grouping, so irregular spacing comes out as groups of four,
        // with a last group of three.
        assertEquals("6222 0212 3456 7890 123", BankCardUtil.formatCardNumber("6222 0212 34567890123"));
        String xml = "<RESPONSE><RESPONSEMSG>交易成功</RESPONSEMSG></RESPONSE>";
        assertEquals("交易成功", BankCardUtil.substringBetween(xml, "<RESPONSEMSG>", "</RESPONSEMSG>"));
        assertNull(BankCardUtil.substringBetween("<RESPONSE/>", "<RESPONSEMSG>", "</RESPONSEMSG>"));
    }

    /**
     * Records that onAfter ran, and can make onSuccess throw to play an unreadable answer.
     */
    private static class Recorded extends HttpCallback {
        boolean after;
        final boolean fails;

        Recorded(boolean showError, boolean fails) {
            super(showError);
            this.fails = fails;
        }

        @Override
        public void onSuccess(String response) throws Exception {
            if (fails) {
                throw new Exception("bad answer");
            }
        }

        @Override
        public void onAfter(int id) {
            after = true;
        }
    }

    @Test
    public void failuresAreToastedUnlessTheCallbackIsQuietAndAlwaysEnd() {
        // When onSuccess throws, the request still ends with onAfter and is toasted with the
        // data-error message.
        Recorded unreadable = new Recorded(true, true);
        ApiClient.get(RuntimeEnvironment.getApplication(), ApiConfig.ApiPath.BALANCE, unreadable);
        await(() -> unreadable.after);
        assertEquals("数据异常，请稍后重试", awaitToast());

        // With the server down, every request fails to connect, so the two calls below differ only
        // in showError.
        server.stop();
        Recorded quiet = new Recorded(false, false);
        ApiClient.post(RuntimeEnvironment.getApplication(), ApiConfig.ApiPath.BALANCE, quiet);
        await(() -> quiet.after);
        // awaitToast above reset the toasts, so a null here means the quiet call toasted nothing.
        assertNull(ShadowToast.getLatestToast());
        Recorded loud = new Recorded(true, false);
        ApiClient.post(RuntimeEnvironment.getApplication(), ApiConfig.ApiPath.BALANCE, loud);
        await(() -> loud.after);
        assertTrue(awaitToast().startsWith("网络连接失败"));
    }
}
