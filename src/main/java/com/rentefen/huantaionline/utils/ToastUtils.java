/*
 * Shows short toasts, either with a given context or with the application context, so code that
 * holds no activity can still toast.
 */
package com.rentefen.huantaionline.utils;

import android.content.Context;
import android.widget.Toast;

import com.rentefen.huantaionline.App;

public final class ToastUtils {

    private ToastUtils() {
    }

    public static void show(String message) {
        showHint(App.getContext(), message);
    }

    public static void showHint(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Looks the message up in the context's string resources first.
     */
    public static void showHintRes(Context context, int messageRes) {
        showHint(context, context.getString(messageRes));
    }
}
