/*
 * Assigns the password field and confirm button to PwdWithdrawActivity and wires the button's
 * click. unbind clears the fields and removes the listener.
 */
package com.rentefen.huantaionline.activity.account.setting;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rentefen.huantaionline.R;

/**
 * Binds the password field and the confirm button, whose debounced click goes to onViewClicked.
 */
public class PwdWithdrawActivity_ViewBinding implements Unbinder {
  private PwdWithdrawActivity target;

  /**
   * Held so that unbind can detach the listener after the target's fields are set to null.
   */
  private View viewBtnConfirm;

  public PwdWithdrawActivity_ViewBinding(final PwdWithdrawActivity target, View source) {
    this.target = target;

    View view;
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    // Throws if btn_confirm is missing from the layout, so the layout must keep that id.
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onViewClicked'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    viewBtnConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    PwdWithdrawActivity target = this.target;
    // Calling unbind twice throws, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPwd = null;
    target.btnConfirm = null;

    viewBtnConfirm.setOnClickListener(null);
    viewBtnConfirm = null;
  }
}
