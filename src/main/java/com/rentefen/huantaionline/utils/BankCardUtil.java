package com.rentefen.huantaionline.utils;

public final class BankCardUtil {

    private BankCardUtil() {
    }

    /**
     * The card number's digits in groups of four, e.g. "6222 0212 3456 7890 123"; "" for null.
     */
    public static String formatCardNumber(String cardNumber) {
        if (cardNumber == null) {
            return "";
        }
        return cardNumber.replaceAll("\\s", "").replaceAll("(.{4})(?!$)", "$1 ");
    }

    /**
     * The text between the first open tag and the close tag after it, or null when either is
     * missing.
     */
    public static String substringBetween(String str, String open, String close) {
        if (str == null) {
            return null;
        }
        int start = str.indexOf(open);
        if (start < 0) {
            return null;
        }
        start += open.length();
        int end = str.indexOf(close, start);
        return end < 0 ? null : str.substring(start, end);
    }
}
