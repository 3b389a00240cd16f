/*
 * Fills WithdrawZfbActivity's view fields by looking up each id in the source view, failing if a
 * required view is missing or has the wrong type. It sends clicks on the forget-password link and
 * the confirm button to onViewClicked through debouncing listeners, and unbind undoes all of this.
 */
package com.rentefen.huantaionline.activity.account.wallet;

import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rentefen.huantaionline.R;
import com.nhtzj.common.widget.ClearEditText;

public class WithdrawZfbActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; it is set to null in unbind, which is how a second unbind is detected.
   */
  private WithdrawZfbActivity target;

  /**
   * The click views are kept here so unbind can remove their listeners after the target's fields
   * are cleared.
   */
  private View viewTvForgetPw;

  private View viewBtnConfirm;

  public WithdrawZfbActivity_ViewBinding(final WithdrawZfbActivity target, View source) {
    this.target = target;

    View view;
    target.etZfbAccount = Utils.findRequiredViewAsType(source, R.id.et_zfb_account, "field 'etZfbAccount'", ClearEditText.class);
    target.tvCanPresentMoney = Utils.findRequiredViewAsType(source, R.id.tv_can_present_money, "field 'tvCanPresentMoney'", TextView.class);
    target.tvKpresent = Utils.findRequiredViewAsType(source, R.id.tv_kpresent, "field 'tvKpresent'", TextView.class);
    target.etMoney = Utils.findRequiredViewAsType(source, R.id.et_money, "field 'etMoney'", ClearEditText.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.tv_forget_pw, "field 'tvForgetPw' and method 'onViewClicked'");
    target.tvForgetPw = Utils.castView(view, R.id.tv_forget_pw, "field 'tvForgetPw'", TextView.class);
    viewTvForgetPw = view;
    // ButterKnife's debouncing listener drops clicks that arrive together, so one quick double tap
    // on a button does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onViewClicked'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", AppCompatButton.class);
    viewBtnConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvZfbAccount = Utils.findRequiredViewAsType(source, R.id.tv_zfb_account, "field 'tvZfbAccount'", TextView.class);
    target.hintPwd = Utils.findRequiredViewAsType(source, R.id.hint_pwd, "field 'hintPwd'", TextView.class);
    // The divider needs no cast because it is only shown or hidden as a plain View.
    target.vLine = Utils.findRequiredView(source, R.id.v_line, "field 'vLine'");
  }

  @Override
  public void unbind() {
    WithdrawZfbActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etZfbAccount = null;
    target.tvCanPresentMoney = null;
    target.tvKpresent = null;
    target.etMoney = null;
    target.etPwd = null;
    target.tvForgetPw = null;
    target.btnConfirm = null;
    target.tvZfbAccount = null;
    target.hintPwd = null;
    target.vLine = null;

    viewTvForgetPw.setOnClickListener(null);
    viewTvForgetPw = null;
    viewBtnConfirm.setOnClickListener(null);
    viewBtnConfirm = null;
  }
}
