/*
 * Copies text to the system clipboard as a plain-text clip, then confirms the copy with a short
 * toast through ToastUtils.
 */
package com.rentefen.huantaionline.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

public final class ClipboardUtils {

    private ClipboardUtils() {
    }

    public static void copy(Context context, CharSequence text, String toast) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip gets no label; only the text is placed.
        clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
        ToastUtils.showHint(context, toast);
    }
}
