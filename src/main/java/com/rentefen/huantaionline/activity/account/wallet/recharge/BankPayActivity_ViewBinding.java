/*
 * Connects BankPayActivity's fields to views in the source layout by id, failing if a required
 * view is missing or has the wrong type. The four copy buttons and the service link each get a
 * debouncing click listener that forwards to onViewClicked, whose switch on the view id picks the
 * action. unbind clears the fields and listeners, and can run only once.
 */
package com.rentefen.huantaionline.activity.account.wallet.recharge;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rentefen.huantaionline.R;

public class BankPayActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; null after unbind, which is how a repeated unbind is detected and
   * rejected.
   */
  private BankPayActivity target;

  /**
   * The clickable views are kept here, one per listener, so unbind can detach each listener after
   * the activity's fields have been cleared.
   */
  private View viewBtCopyUserName;

  private View viewBtCopyBankName;

  private View viewBtCopyBankCode;

  private View viewBtCopyBankMark;

  private View viewBankCallService;

  public BankPayActivity_ViewBinding(final BankPayActivity target, View source) {
    this.target = target;

    View view;
    // Label and value rows are bound with a type check only, since they need no click handling.
    target.tvPayNum = Utils.findRequiredViewAsType(source, R.id.tv_pay_num, "field 'tvPayNum'", TextView.class);
    target.tvPayUserTitle = Utils.findRequiredViewAsType(source, R.id.tv_pay_user_title, "field 'tvPayUserTitle'", TextView.class);
    target.tvPayUserName = Utils.findRequiredViewAsType(source, R.id.tv_pay_user_name, "field 'tvPayUserName'", TextView.class);
    // Clickable views are looked up once, cast for the activity field, kept locally, and then
    // given a listener.
    view = Utils.findRequiredView(source, R.id.bt_copy_user_name, "field 'btCopyUserName' and method 'onViewClicked'");
    target.btCopyUserName = Utils.castView(view, R.id.bt_copy_user_name, "field 'btCopyUserName'", Button.class);
    viewBtCopyUserName = view;
    // The debouncing listener drops clicks that arrive together, so a quick double tap copies or
    // dials only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvPayBankTitle = Utils.findRequiredViewAsType(source, R.id.tv_pay_bank_title, "field 'tvPayBankTitle'", TextView.class);
    target.tvPayBankName = Utils.findRequiredViewAsType(source, R.id.tv_pay_bank_name, "field 'tvPayBankName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_copy_bank_name, "field 'btCopyBankName' and method 'onViewClicked'");
    target.btCopyBankName = Utils.castView(view, R.id.bt_copy_bank_name, "field 'btCopyBankName'", Button.class);
    viewBtCopyBankName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvPayBankCodeTitle = Utils.findRequiredViewAsType(source, R.id.tv_pay_bank_code_title, "field 'tvPayBankCodeTitle'", TextView.class);
    target.tvPayBankCode = Utils.findRequiredViewAsType(source, R.id.tv_pay_bank_code, "field 'tvPayBankCode'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_copy_bank_code, "field 'btCopyBankCode' and method 'onViewClicked'");
    target.btCopyBankCode = Utils.castView(view, R.id.bt_copy_bank_code, "field 'btCopyBankCode'", Button.class);
    viewBtCopyBankCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvPayBankMarkTitle = Utils.findRequiredViewAsType(source, R.id.tv_pay_bank_mark_title, "field 'tvPayBankMarkTitle'", TextView.class);
    target.tvPayBankMark = Utils.findRequiredViewAsType(source, R.id.tv_pay_bank_mark, "field 'tvPayBankMark'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_copy_bank_mark, "field 'btCopyBankMark' and method 'onViewClicked'");
    target.btCopyBankMark = Utils.castView(view, R.id.bt_copy_bank_mark, "field 'btCopyBankMark'", Button.class);
    viewBtCopyBankMark = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The service link is a TextView and is handled like the buttons; the activity opens the
    // dialer for it.
    view = Utils.findRequiredView(source, R.id.bank_call_service, "field 'bankCallService' and method 'onViewClicked'");
    target.bankCallService = Utils.castView(view, R.id.bank_call_service, "field 'bankCallService'", TextView.class);
    viewBankCallService = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    BankPayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPayNum = null;
    target.tvPayUserTitle = null;
    target.tvPayUserName = null;
    target.btCopyUserName = null;
    target.tvPayBankTitle = null;
    target.tvPayBankName = null;
    target.btCopyBankName = null;
    target.tvPayBankCodeTitle = null;
    target.tvPayBankCode = null;
    target.btCopyBankCode = null;
    target.tvPayBankMarkTitle = null;
    target.tvPayBankMark = null;
    target.btCopyBankMark = null;
    target.bankCallService = null;

    viewBtCopyUserName.setOnClickListener(null);
    viewBtCopyUserName = null;
    viewBtCopyBankName.setOnClickListener(null);
    viewBtCopyBankName = null;
    viewBtCopyBankCode.setOnClickListener(null);
    viewBtCopyBankCode = null;
    viewBtCopyBankMark.setOnClickListener(null);
    viewBtCopyBankMark = null;
    viewBankCallService.setOnClickListener(null);
    viewBankCallService = null;
  }
}
