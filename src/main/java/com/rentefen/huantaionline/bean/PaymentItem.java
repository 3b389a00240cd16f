/*
 * Immutable row data for PaymentAdapter: the code returned by getSelectedBankCode, plus the icon
 * and texts shown in the row.
 */
package com.rentefen.huantaionline.bean;

/**
 * One bank of the gateway recharge list.
 */
public class PaymentItem {

    private final String code;
    /**
     * A drawable resource id, passed as is to ImageView.setImageResource.
     */
    private final int iconRes;
    private final String name;
    private final String desc;

    public PaymentItem(String code, int iconRes, String name, String desc) {
        this.code = code;
        this.iconRes = iconRes;
        this.name = name;
        this.desc = desc;
    }

    public String getCode() {
        return code;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }
}
