/*
 * A horizontal form row inflated from view_n_item. The title comes from android:text, and a
 * present android:hint switches the row from its value text to its editable ClearEditText. Callers
 * then set the value text, or read and write the edit field, through the setters below.
 */
package com.rentefen.huantaionline.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nhtzj.common.widget.ClearEditText;
import com.rentefen.huantaionline.R;

/**
 * A form row: the title is the layout's android:text. A row given android:hint takes input in its
 * ClearEditText; any other shows a value text.
 */
public class NItemView extends LinearLayout {

    /**
     * Index 0 reads android:text and index 1 reads android:hint, following this array's order.
     */
    private static final int[] ATTRS = {android.R.attr.text, android.R.attr.hint};

    private final TextView tvValue;
    private final ClearEditText cetValue;

    public NItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // Attaches the layout's children to this row, so the lookups below find them.
        inflate(context, R.layout.view_n_item, this);
        tvValue = findViewById(R.id.tv_niv_value);
        cetValue = findViewById(R.id.cet_niv_value);
        TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
        ((TextView) findViewById(R.id.tv_niv_title)).setText(a.getText(0));
        CharSequence hint = a.getText(1);
        a.recycle();
        // Without a hint, both views keep the visibility the layout gives them.
        if (hint != null) {
            cetValue.setHint(hint);
            cetValue.setVisibility(View.VISIBLE);
            tvValue.setVisibility(View.GONE);
        }
    }

    public void setSubTypeTitleVal(String value) {
        tvValue.setText(value);
    }

    /**
     * Trimmed, so surrounding spaces never reach callers.
     */
    public String getCetVal() {
        return cetValue.getText().toString().trim();
    }

    public void setEtVal(String value) {
        cetValue.setText(value);
    }

    /**
     * The position must lie within the current text's length.
     */
    public void setEtCursorLast(int position) {
        cetValue.setSelection(position);
    }

    public void setCetType(int inputType) {
        cetValue.setInputType(inputType);
    }

    /**
     * Whole yuan only: the recharge screens read the amount with parseInt.
     */
    public void setMoneyInputType() {
        setCetType(InputType.TYPE_CLASS_NUMBER);
    }
}
