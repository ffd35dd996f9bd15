package com.zalteno.yizhitou.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalteno.yizhitou.R;
import com.zalteno.yizhitou.view.ClearEditText;

/**
 * Binds the views of TzSearchActivity1 into its fields and routes the three button clicks to
 * onViewClicked; unbind reverses both. T lets a subclass of the activity serve as target.
 */
public class TzSearchActivity1_ViewBinding<T extends TzSearchActivity1> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the click listeners these views hold.
   */
  private View backBtnView;

  private View btnResetView;

  private View btnConfirmView;

  @UiThread
  public TzSearchActivity1_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout; the description string names
    // the field and method in that error. castView throws if the view is not an ImageView.
    view = Utils.findRequiredView(source, R.id.back_btn, "field 'backBtn' and method 'onViewClicked'");
    target.backBtn = Utils.castView(view, R.id.back_btn, "field 'backBtn'", ImageView.class);
    backBtnView = view;
    // After one click, the debouncing listener ignores clicks on every debounced view until a
    // posted re-enable runs on the main thread. A fast double tap on confirm therefore opens only
    // one result screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_reset, "field 'btnReset' and method 'onViewClicked'");
    target.btnReset = Utils.castView(view, R.id.btn_reset, "field 'btnReset'", Button.class);
    btnResetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onViewClicked'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    btnConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without click handlers need only the combined lookup and type check, and they throw
    // the same way when missing or of the wrong type.
    target.tbToolbar = Utils.findRequiredViewAsType(source, R.id.tb_toolbar, "field 'tbToolbar'", Toolbar.class);
    target.textPassword = Utils.findRequiredViewAsType(source, R.id.text_password, "field 'textPassword'", ClearEditText.class);
    target.lilvRb1 = Utils.findRequiredViewAsType(source, R.id.lilv_rb1, "field 'lilvRb1'", RadioButton.class);
    target.lilvRb2 = Utils.findRequiredViewAsType(source, R.id.lilv_rb2, "field 'lilvRb2'", RadioButton.class);
    target.lilvRb3 = Utils.findRequiredViewAsType(source, R.id.lilv_rb3, "field 'lilvRb3'", RadioButton.class);
    target.lilvRg = Utils.findRequiredViewAsType(source, R.id.lilv_rg, "field 'lilvRg'", RadioGroup.class);
    target.lilvRb4 = Utils.findRequiredViewAsType(source, R.id.lilv_rb4, "field 'lilvRb4'", RadioButton.class);
    target.lilvRg1 = Utils.findRequiredViewAsType(source, R.id.lilv_rg1, "field 'lilvRg1'", RadioGroup.class);
    target.jkztRb1 = Utils.findRequiredViewAsType(source, R.id.jkzt_rb1, "field 'jkztRb1'", RadioButton.class);
    target.jkztRb2 = Utils.findRequiredViewAsType(source, R.id.jkzt_rb2, "field 'jkztRb2'", RadioButton.class);
    target.jkztRb3 = Utils.findRequiredViewAsType(source, R.id.jkzt_rb3, "field 'jkztRb3'", RadioButton.class);
    target.jkztRg = Utils.findRequiredViewAsType(source, R.id.jkzt_rg, "field 'jkztRg'", RadioGroup.class);
    target.jkztRb4 = Utils.findRequiredViewAsType(source, R.id.jkzt_rb4, "field 'jkztRb4'", RadioButton.class);
    target.jkztRb5 = Utils.findRequiredViewAsType(source, R.id.jkzt_rb5, "field 'jkztRb5'", RadioButton.class);
    target.jkztRb6 = Utils.findRequiredViewAsType(source, R.id.jkzt_rb6, "field 'jkztRb6'", RadioButton.class);
    target.jkztRg1 = Utils.findRequiredViewAsType(source, R.id.jkzt_rg1, "field 'jkztRg1'", RadioGroup.class);
    target.jkztRb7 = Utils.findRequiredViewAsType(source, R.id.jkzt_rb7, "field 'jkztRb7'", RadioButton.class);
    target.jkztRg2 = Utils.findRequiredViewAsType(source, R.id.jkzt_rg2, "field 'jkztRg2'", RadioGroup.class);
    target.sysjRb1 = Utils.findRequiredViewAsType(source, R.id.sysj_rb1, "field 'sysjRb1'", RadioButton.class);
    target.sysjRb2 = Utils.findRequiredViewAsType(source, R.id.sysj_rb2, "field 'sysjRb2'", RadioButton.class);
    target.sysjRb3 = Utils.findRequiredViewAsType(source, R.id.sysj_rb3, "field 'sysjRb3'", RadioButton.class);
    target.sysjRg = Utils.findRequiredViewAsType(source, R.id.sysj_rg, "field 'sysjRg'", RadioGroup.class);
    target.sysjRb4 = Utils.findRequiredViewAsType(source, R.id.sysj_rb4, "field 'sysjRb4'", RadioButton.class);
    target.sysjRb5 = Utils.findRequiredViewAsType(source, R.id.sysj_rb5, "field 'sysjRb5'", RadioButton.class);
    target.sysjRb6 = Utils.findRequiredViewAsType(source, R.id.sysj_rb6, "field 'sysjRb6'", RadioButton.class);
    target.sysjRg1 = Utils.findRequiredViewAsType(source, R.id.sysj_rg1, "field 'sysjRg1'", RadioGroup.class);
    target.qxRb1 = Utils.findRequiredViewAsType(source, R.id.qx_rb1, "field 'qxRb1'", RadioButton.class);
    target.qxRb2 = Utils.findRequiredViewAsType(source, R.id.qx_rb2, "field 'qxRb2'", RadioButton.class);
    target.qxRb3 = Utils.findRequiredViewAsType(source, R.id.qx_rb3, "field 'qxRb3'", RadioButton.class);
    target.qxRg = Utils.findRequiredViewAsType(source, R.id.qx_rg, "field 'qxRg'", RadioGroup.class);
    target.qxRb4 = Utils.findRequiredViewAsType(source, R.id.qx_rb4, "field 'qxRb4'", RadioButton.class);
    target.qxRb5 = Utils.findRequiredViewAsType(source, R.id.qx_rb5, "field 'qxRb5'", RadioButton.class);
    target.qxRb6 = Utils.findRequiredViewAsType(source, R.id.qx_rb6, "field 'qxRb6'", RadioButton.class);
    target.qxRg1 = Utils.findRequiredViewAsType(source, R.id.qx_rg1, "field 'qxRg1'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields lets the views be released even if the activity object outlives its
    // layout.
    target.backBtn = null;
    target.btnReset = null;
    target.btnConfirm = null;
    target.tbToolbar = null;
    target.textPassword = null;
    target.lilvRb1 = null;
    target.lilvRb2 = null;
    target.lilvRb3 = null;
    target.lilvRg = null;
    target.lilvRb4 = null;
    target.lilvRg1 = null;
    target.jkztRb1 = null;
    target.jkztRb2 = null;
    target.jkztRb3 = null;
    target.jkztRg = null;
    target.jkztRb4 = null;
    target.jkztRb5 = null;
    target.jkztRb6 = null;
    target.jkztRg1 = null;
    target.jkztRb7 = null;
    target.jkztRg2 = null;
    target.sysjRb1 = null;
    target.sysjRb2 = null;
    target.sysjRb3 = null;
    target.sysjRg = null;
    target.sysjRb4 = null;
    target.sysjRb5 = null;
    target.sysjRb6 = null;
    target.sysjRg1 = null;
    target.qxRb1 = null;
    target.qxRb2 = null;
    target.qxRb3 = null;
    target.qxRg = null;
    target.qxRb4 = null;
    target.qxRb5 = null;
    target.qxRb6 = null;
    target.qxRg1 = null;

    // Removing the listeners drops each view's reference back to the target. These fields are null
    // after the first call, which is why the check above must come first.
    backBtnView.setOnClickListener(null);
    backBtnView = null;
    btnResetView.setOnClickListener(null);
    btnResetView = null;
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;

    // Cleared last; this is the marker the null check at the top reads.
    this.target = null;
  }
}
