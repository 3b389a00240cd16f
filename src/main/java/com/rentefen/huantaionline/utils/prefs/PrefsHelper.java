package com.rentefen.huantaionline.utils.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.rentefen.huantaionline.App;

import org.json.JSONObject;

import java.util.Iterator;

/**
 * The app's one preferences file: the settings the server hands to the start (recharge-method
 * flags, fee tips, service phone) and small values the screens remember.
 */
public final class PrefsHelper {

    private PrefsHelper() {
    }

    private static SharedPreferences prefs() {
        return App.getContext().getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
    }

    /**
     * Stores each setting under its own key: true and false as flags, anything else as text.
     */
    public static void saveSettings(JSONObject settings) {
        SharedPreferences.Editor editor = prefs().edit();
        for (Iterator<String> keys = settings.keys(); keys.hasNext(); ) {
            String key = keys.next();
            Object value = settings.opt(key);
            if (value instanceof Boolean) {
                editor.putBoolean(key, (Boolean) value);
            } else {
                editor.putString(key, String.valueOf(value));
            }
        }
        editor.apply();
    }

    public static String getString(String key, String def) {
        return prefs().getString(key, def);
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static boolean isZfbEnabled(boolean def) {
        return prefs().getBoolean("zfb", def);
    }

    public static boolean isWyEnabled(boolean def) {
        return prefs().getBoolean("wy", def);
    }

    public static boolean isKjEnabled(boolean def) {
        return prefs().getBoolean("kj", def);
    }

    public static boolean isNkjEnabled(boolean def) {
        return prefs().getBoolean("nkj", def);
    }

    public static boolean isMipayEnabled(boolean def) {
        return prefs().getBoolean("mipay", def);
    }

    public static boolean isBankPayEnabled(boolean def) {
        return prefs().getBoolean("bank_pay", def);
    }

    public static boolean isFuEnabled(boolean def) {
        return prefs().getBoolean("fu", def);
    }

    public static String getServicePhone(String def) {
        return getString("service_phone", def);
    }

    public static String getFuiouFeeTip(String def) {
        return getString("fuiou_fee_tip", def);
    }

    public static String getMiPayFeeTip(String def) {
        return getString("mipay_fee_tip", def);
    }

    public static String getFeeText(String def) {
        return getString("fee_text", def);
    }

    /**
     * The stored fee text, or "" when none is stored: the given default is not used.
     */
    public static String getFeeTextNoDefault(String def) {
        return getString("fee_text", "");
    }
}
