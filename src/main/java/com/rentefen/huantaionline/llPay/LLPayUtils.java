/*
 * Static helpers for the pay flow: turning a PayOrder into JSON with Gson, parsing text into a
 * JSONObject without throwing, and showing an alert with one button.
 */
package com.rentefen.huantaionline.llPay;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public final class LLPayUtils {

    private LLPayUtils() {
    }

    /**
     * Uses a fresh Gson with default settings, so null fields are left out. An order with only
     * card_no set becomes an object holding just card_no.
     */
    public static String toJsonString(PayOrder order) {
        return new Gson().toJson(order);
    }

    /**
     * An empty object when the text is not a JSON object.
     */
    public static JSONObject parseJson(String json) {
        try {
            return new JSONObject(json);
        } catch (JSONException | NullPointerException e) {
            return new JSONObject();
        }
    }

    public static void showDialog(Activity activity, String title, String message, int iconRes) {
        showDialog(activity, title, message, iconRes, null);
    }

    public static void showDialog(Activity activity, String title, String message, int iconRes, DialogInterface.OnClickListener onConfirm) {
        // With a null onConfirm, the 确定 button still works and just closes the dialog.
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setIcon(iconRes)
                .setPositiveButton("确定", onConfirm)
                .show();
    }
}
