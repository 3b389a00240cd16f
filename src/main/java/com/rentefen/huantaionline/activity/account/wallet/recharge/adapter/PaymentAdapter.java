/*
 * Adapts a list of PaymentItem to item_payment rows and records the selection as an index. A tap
 * stores that row's position and redraws every row, and only the selected row's radio button is
 * checked. getSelectedBankCode then reads the code of the row at that index.
 */
package com.rentefen.huantaionline.activity.account.wallet.recharge.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.rentefen.huantaionline.R;
import com.rentefen.huantaionline.bean.PaymentItem;

import java.util.List;

/**
 * Rows of icon, name and description; the first row is selected at start and a tap selects
 * another.
 */
public class PaymentAdapter extends BaseAdapter {

    private final Activity activity;
    private final List<PaymentItem> items;
    /**
     * An index into items. Java's default of 0 makes the first row selected before any tap.
     */
    private int selected;

    public PaymentAdapter(Activity activity, List<PaymentItem> items) {
        this.activity = activity;
        this.items = items;
    }

    /**
     * Throws IndexOutOfBoundsException on an empty list, since selected is then 0.
     */
    public String getSelectedBankCode() {
        return items.get(selected).getCode();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public PaymentItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as is. Every view in it, and its click listener, is rebound
        // below, so nothing from its earlier item remains.
        View row = convertView != null ? convertView : activity.getLayoutInflater().inflate(R.layout.item_payment, parent, false);
        PaymentItem item = items.get(position);
        ((ImageView) row.findViewById(R.id.iv_payment_icon)).setImageResource(item.getIconRes());
        ((TextView) row.findViewById(R.id.tv_payment_name)).setText(item.getName());
        ((TextView) row.findViewById(R.id.tv_payment_desc)).setText(item.getDesc());
        ((RadioButton) row.findViewById(R.id.rb_payment_selected)).setChecked(position == selected);
        // A new listener is set on every bind, so a recycled row selects its current position, not
        // the one it first showed.
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selected = position;
                // Redraws all rows, so the previously checked radio button is cleared.
                notifyDataSetChanged();
            }
        });
        return row;
    }
}
