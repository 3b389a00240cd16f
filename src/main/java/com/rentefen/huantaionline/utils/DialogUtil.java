package com.rentefen.huantaionline.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public final class DialogUtil {

    private DialogUtil() {
    }

    /**
     * A dialog with the message, a confirm button that runs onConfirm and a cancel button.
     */
    public static AlertDialog createDialog(Context context, String message, DialogInterface.OnClickListener onConfirm) {
        return new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton("确定", onConfirm)
                .setNegativeButton("取消", null)
                .create();
    }
}
