/*
 * Binds RechargeWayActivity's seven recharge rows to views found by id and routes every row's
 * click to the activity's single onViewClicked(View), which tells the rows apart by id. The
 * constructor repeats one pattern per row: look up the view, cast it into the activity field, keep
 * the raw view, and attach a debouncing listener. unbind clears the activity fields, detaches
 * every listener and may run only once per binding.
 */
package com.rentefen.huantaionline.activity.account.wallet.recharge;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rentefen.huantaionline.R;

public class RechargeWayActivity_ViewBinding implements Unbinder {
  private RechargeWayActivity target;

  /**
   * These seven raw view references exist only so unbind can remove the click listeners after the
   * activity's fields are nulled.
   */
  private View rlKjView;

  private View rlZfbView;

  private View rlWyView;

  private View rlNkjView;

  private View rlMipayView;

  private View rlBankPayView;

  private View rlFuView;

  public RechargeWayActivity_ViewBinding(final RechargeWayActivity target, View source) {
    this.target = target;

    View view;
    // Each view is looked up once and then cast, because the same instance fills the activity
    // field and receives the listener. A missing id fails here, during binding.
    view = Utils.findRequiredView(source, R.id.rl_kj, "field 'rlKj' and method 'onViewClicked'");
    target.rlKj = Utils.castView(view, R.id.rl_kj, "field 'rlKj'", RelativeLayout.class);
    rlKjView = view;
    // The debouncing listener drops rapid repeat taps, so one touch does not launch two recharge
    // screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is passed through, because the activity switches on view.getId() to
        // pick the route.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_zfb, "field 'rlZfb' and method 'onViewClicked'");
    target.rlZfb = Utils.castView(view, R.id.rl_zfb, "field 'rlZfb'", RelativeLayout.class);
    rlZfbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_wy, "field 'rlWy' and method 'onViewClicked'");
    target.rlWy = Utils.castView(view, R.id.rl_wy, "field 'rlWy'", RelativeLayout.class);
    rlWyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_nkj, "field 'rlNkj' and method 'onViewClicked'");
    target.rlNkj = Utils.castView(view, R.id.rl_nkj, "field 'rlNkj'", RelativeLayout.class);
    rlNkjView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_mipay, "field 'rlMipay' and method 'onViewClicked'");
    target.rlMipay = Utils.castView(view, R.id.rl_mipay, "field 'rlMipay'", RelativeLayout.class);
    rlMipayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_bank_pay, "field 'rlBankPay' and method 'onViewClicked'");
    target.rlBankPay = Utils.castView(view, R.id.rl_bank_pay, "field 'rlBankPay'", RelativeLayout.class);
    rlBankPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_fu, "field 'rlFu' and method 'onViewClicked'");
    target.rlFu = Utils.castView(view, R.id.rl_fu, "field 'rlFu'", RelativeLayout.class);
    rlFuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    RechargeWayActivity target = this.target;
    // target is nulled just below, so a second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlKj = null;
    target.rlZfb = null;
    target.rlWy = null;
    target.rlNkj = null;
    target.rlMipay = null;
    target.rlBankPay = null;
    target.rlFu = null;

    // Listeners are removed after the fields are cleared. Each anonymous listener captured the
    // activity, so leaving them attached would keep it reachable from the views.
    rlKjView.setOnClickListener(null);
    rlKjView = null;
    rlZfbView.setOnClickListener(null);
    rlZfbView = null;
    rlWyView.setOnClickListener(null);
    rlWyView = null;
    rlNkjView.setOnClickListener(null);
    rlNkjView = null;
    rlMipayView.setOnClickListener(null);
    rlMipayView = null;
    rlBankPayView.setOnClickListener(null);
    rlBankPayView = null;
    rlFuView.setOnClickListener(null);
    rlFuView = null;
  }
}
