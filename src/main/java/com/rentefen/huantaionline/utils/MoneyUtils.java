package com.rentefen.huantaionline.utils;

import android.text.Html;
import android.text.Spanned;

import java.util.Locale;

public final class MoneyUtils {

    private MoneyUtils() {
    }

    /**
     * 0 when the text is empty or not a number.
     */
    public static double parseDouble(String text) {
        try {
            return Double.parseDouble(text.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /**
     * 0 when the text is empty or not a whole number.
     */
    public static int parseInt(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /**
     * Two decimals, e.g. 1000 gives "1000.00".
     */
    public static String formatMoney(double money) {
        return String.format(Locale.CHINA, "%.2f", money);
    }

    public static Spanned fromHtml(String html) {
        return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
    }
}
