/*
 * Connects FuiouPayActivity's annotated fields to the views of its inflated layout and routes taps
 * on the submit button to onViewClicked. unbind reverses both steps.
 */
package com.rentefen.huantaionline.activity.account.wallet.recharge;

import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rentefen.huantaionline.R;
import com.rentefen.huantaionline.widget.NItemView;

public class FuiouPayActivity_ViewBinding implements Unbinder {
  private FuiouPayActivity target;

  private View clickView;

  public FuiouPayActivity_ViewBinding(final FuiouPayActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has the wrong type, so the
    // layout must contain all five views.
    target.nivBalance = Utils.findRequiredViewAsType(source, R.id.niv_balance, "field 'nivBalance'", NItemView.class);
    target.nivRechargeMoney = Utils.findRequiredViewAsType(source, R.id.niv_recharge_money, "field 'nivRechargeMoney'", NItemView.class);
    target.nivRechargeFee = Utils.findRequiredViewAsType(source, R.id.niv_recharge_fee, "field 'nivRechargeFee'", NItemView.class);
    target.tvFeePrice = Utils.findRequiredViewAsType(source, R.id.tv_fee_price, "field 'tvFeePrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", AppCompatButton.class);
    // The submit view is kept so unbind can detach its listener later.
    clickView = view;
    // The debouncing listener drops rapid repeat taps, which limits duplicate order requests from
    // a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    FuiouPayActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nivBalance = null;
    target.nivRechargeMoney = null;
    target.nivRechargeFee = null;
    target.tvFeePrice = null;
    target.tvSubmit = null;

    // Detaching the listener stops a later tap from calling into the unbound activity.
    clickView.setOnClickListener(null);
    clickView = null;
  }
}
