/*
 * Assigns the balance row, amount row and submit button to ZfbActivity and routes the submit
 * button's debounced click to onViewClicked. unbind clears the three fields and detaches the
 * listener.
 */
package com.rentefen.huantaionline.activity.account.wallet.recharge.zfb;

import android.support.v7.widget.AppCompatButton;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rentefen.huantaionline.R;
import com.rentefen.huantaionline.widget.NItemView;

/**
 * Binds ZfbActivity's rows and sends submit taps to onViewClicked.
 */
public class ZfbActivity_ViewBinding implements Unbinder {
  private ZfbActivity target;

  /**
   * Kept so that unbind can remove the listener after the target's fields are set to null.
   */
  private View tvSubmitView;

  public ZfbActivity_ViewBinding(final ZfbActivity target, View source) {
    this.target = target;

    View view;
    target.nivBalance = Utils.findRequiredViewAsType(source, R.id.niv_balance, "field 'nivBalance'", NItemView.class);
    target.nivRechargeMoney = Utils.findRequiredViewAsType(source, R.id.niv_recharge_money, "field 'nivRechargeMoney'", NItemView.class);
    // Throws if tv_submit is missing from the layout, naming both the field and the method in the
    // message.
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", AppCompatButton.class);
    tvSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ZfbActivity target = this.target;
    // Calling unbind twice throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nivBalance = null;
    target.nivRechargeMoney = null;
    target.tvSubmit = null;

    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
  }
}
