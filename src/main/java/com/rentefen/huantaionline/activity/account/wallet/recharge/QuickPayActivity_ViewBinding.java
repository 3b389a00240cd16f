/*
 * Binds QuickPayActivity's view fields to views found by id, including the quick-pay hint, and
 * routes submit clicks to the activity's onViewClicked. The constructor fills every field and
 * registers the listener. unbind clears them and may run only once per binding. The submit view is
 * also kept here so its listener can still be removed after the activity's fields are nulled.
 */
package com.rentefen.huantaionline.activity.account.wallet.recharge;

import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rentefen.huantaionline.R;
import com.rentefen.huantaionline.widget.NItemView;

public class QuickPayActivity_ViewBinding implements Unbinder {
  private QuickPayActivity target;

  /**
   * Raw submit view, kept separately from target.tvSubmit so unbind can detach its listener after
   * the activity's fields are cleared.
   */
  private View tvSubmitView;

  public QuickPayActivity_ViewBinding(final QuickPayActivity target, View source) {
    this.target = target;

    View view;
    target.nivBalance = Utils.findRequiredViewAsType(source, R.id.niv_balance, "field 'nivBalance'", NItemView.class);
    target.nivRechargeMoney = Utils.findRequiredViewAsType(source, R.id.niv_recharge_money, "field 'nivRechargeMoney'", NItemView.class);
    target.nivRechargeFee = Utils.findRequiredViewAsType(source, R.id.niv_recharge_fee, "field 'nivRechargeFee'", NItemView.class);
    target.tvFeePrice = Utils.findRequiredViewAsType(source, R.id.tv_fee_price, "field 'tvFeePrice'", TextView.class);
    // Fetched once and then cast, because the same view is both the tvSubmit field and the click
    // source.
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", AppCompatButton.class);
    tvSubmitView = view;
    // The debouncing listener drops rapid repeat taps, so a burst of clicks does not post several
    // orders.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.payIcon = Utils.findRequiredViewAsType(source, R.id.pay_icon, "field 'payIcon'", ImageView.class);
    // tvHintQuickPay is required here, so the layout must contain tv_hint_quick_pay even though
    // only pay type 2 makes it visible.
    target.tvHintQuickPay = Utils.findRequiredViewAsType(source, R.id.tv_hint_quick_pay, "field 'tvHintQuickPay'", TextView.class);
  }

  @Override
  public void unbind() {
    QuickPayActivity target = this.target;
    // target is nulled just after this check, so any later unbind call throws instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nivBalance = null;
    target.nivRechargeMoney = null;
    target.nivRechargeFee = null;
    target.tvFeePrice = null;
    target.tvSubmit = null;
    target.payIcon = null;
    target.tvHintQuickPay = null;

    // Removing the listener drops the anonymous listener, which captured the activity.
    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
  }
}
