/*
 * Switches views between visible and gone. A hidden view uses GONE, so it also gives up its space
 * in the layout.
 */
package com.rentefen.huantaionline.utils;

import android.view.View;

public final class ViewUtil {

    private ViewUtil() {
    }

    /**
     * Each argument must be non-null, since every view is called directly.
     */
    public static void hide(View... views) {
        for (View view : views) {
            view.setVisibility(View.GONE);
        }
    }

    public static void show(View... views) {
        for (View view : views) {
            view.setVisibility(View.VISIBLE);
        }
    }

    public static void setVisible(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
