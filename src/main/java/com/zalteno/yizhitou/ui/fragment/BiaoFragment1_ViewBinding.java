package com.zalteno.yizhitou.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalteno.yizhitou.R;

public class BiaoFragment1_ViewBinding<T extends BiaoFragment1> implements Unbinder {
  protected T target;

  @UiThread
  public BiaoFragment1_ViewBinding(T target, View source) {
    this.target = target;

    target.textJkyt = Utils.findRequiredViewAsType(source, R.id.text_jkyt, "field 'textJkyt'", TextView.class);
    target.textFbrq = Utils.findRequiredViewAsType(source, R.id.text_fbrq, "field 'textFbrq'", TextView.class);
    target.textJxfs = Utils.findRequiredViewAsType(source, R.id.text_jxfs, "field 'textJxfs'", TextView.class);
    target.textHkfs = Utils.findRequiredViewAsType(source, R.id.text_hkfs, "field 'textHkfs'", TextView.class);
    target.textTxfs = Utils.findRequiredViewAsType(source, R.id.text_txfs, "field 'textTxfs'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.textJkyt = null;
    target.textFbrq = null;
    target.textJxfs = null;
    target.textHkfs = null;
    target.textTxfs = null;

    this.target = null;
  }
}
