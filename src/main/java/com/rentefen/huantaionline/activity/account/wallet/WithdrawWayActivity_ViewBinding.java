/*
 * Finds both rows by id, stores them in rlZfb and rlBank, and routes their clicks to onViewClicked
 * through debouncing listeners. A missing view makes construction throw. unbind nulls the fields
 * and detaches both listeners, and throws if it is called twice.
 */
package com.rentefen.huantaionline.activity.account.wallet;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rentefen.huantaionline.R;

public class WithdrawWayActivity_ViewBinding implements Unbinder {
  private WithdrawWayActivity target;

  /**
   * Kept so unbind can detach the click listeners.
   */
  private View viewRlZfb;

  private View viewRlBank;

  public WithdrawWayActivity_ViewBinding(final WithdrawWayActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.rl_zfb, "field 'rlZfb' and method 'onViewClicked'");
    target.rlZfb = Utils.castView(view, R.id.rl_zfb, "field 'rlZfb'", RelativeLayout.class);
    viewRlZfb = view;
    // The listener holds the final target, so the activity stays reachable until unbind clears it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_bank, "field 'rlBank' and method 'onViewClicked'");
    target.rlBank = Utils.castView(view, R.id.rl_bank, "field 'rlBank'", RelativeLayout.class);
    viewRlBank = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    WithdrawWayActivity target = this.target;
    // A second unbind fails loudly instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlZfb = null;
    target.rlBank = null;

    viewRlZfb.setOnClickListener(null);
    viewRlZfb = null;
    viewRlBank.setOnClickListener(null);
    viewRlBank = null;
  }
}
