/*
 * Fills the view fields of WithdrawBalanceActivity by id from the given root view. It routes
 * clicks on btn_confirm and tv_forget_pw to onViewClick through debouncing listeners. Any required
 * view missing from the layout makes construction throw. unbind reverses all of this: it nulls
 * every field and removes both listeners, and a second call throws.
 */
package com.rentefen.huantaionline.activity.account.wallet;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rentefen.huantaionline.R;
import com.nhtzj.common.widget.ClearEditText;

public class WithdrawBalanceActivity_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind; null marks bindings as already cleared.
   */
  private WithdrawBalanceActivity target;

  /**
   * The two clickable views are kept so unbind can detach their listeners.
   */
  private View viewBtnConfirm;

  private View viewTvForgetPw;

  public WithdrawBalanceActivity_ViewBinding(final WithdrawBalanceActivity target, View source) {
    this.target = target;

    View view;
    target.tvBankNum = Utils.findRequiredViewAsType(source, R.id.tv_bank_card_num, "field 'tvBankNum'", TextView.class);
    target.etMoney = Utils.findRequiredViewAsType(source, R.id.et_money, "field 'etMoney'", ClearEditText.class);
    target.hintPwd = Utils.findRequiredViewAsType(source, R.id.hint_pwd, "field 'hintPwd'", TextView.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    target.vLine = Utils.findRequiredView(source, R.id.v_line, "field 'vLine'");
    // One lookup serves both the field and the click handler; the description names both for the
    // error message.
    view = Utils.findRequiredView(source, R.id.tv_forget_pw, "field 'tvForgetPw' and method 'onViewClick'");
    target.tvForgetPw = Utils.castView(view, R.id.tv_forget_pw, "field 'tvForgetPw'", TextView.class);
    viewTvForgetPw = view;
    // The listener holds the final target, so it keeps the activity reachable until unbind removes
    // it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.tvKpresent = Utils.findRequiredViewAsType(source, R.id.tv_kpresent, "field 'tvKpresent'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.llMoney = Utils.findRequiredViewAsType(source, R.id.ll_money, "field 'llMoney'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onViewClick'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    viewBtnConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    WithdrawBalanceActivity target = this.target;
    // A second unbind fails loudly instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBankNum = null;
    target.etMoney = null;
    target.hintPwd = null;
    target.etPwd = null;
    target.vLine = null;
    target.tvForgetPw = null;
    target.tvKpresent = null;
    target.tvRight = null;
    target.llMoney = null;
    target.btnConfirm = null;

    // Clearing the listeners drops the views' last hold on the activity through the click
    // callbacks.
    viewTvForgetPw.setOnClickListener(null);
    viewTvForgetPw = null;
    viewBtnConfirm.setOnClickListener(null);
    viewBtnConfirm = null;
  }
}
