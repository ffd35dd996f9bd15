package com.zalteno.yizhitou.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalteno.yizhitou.R;

/**
 * Binds TztjActivity's views by id. findRequiredView throws if any of these ids is absent from the
 * inflated layout.
 */
public class TztjActivity_ViewBinding<T extends TztjActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the back button so unbind can remove its click listener.
   */
  private View view2131624489;

  @UiThread
  public TztjActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.btnBack = Utils.castView(view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'"), R.id.btn_back, "field 'btnBack'", ImageView.class);
    view2131624489 = view;
    // Debounced, so a burst of taps runs onViewClicked, and thus finish, once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.czMoney = Utils.findRequiredViewAsType(source, R.id.cz_money, "field 'czMoney'", TextView.class);
    target.txMoney = Utils.findRequiredViewAsType(source, R.id.tx_money, "field 'txMoney'", TextView.class);
    target.tzMoney = Utils.findRequiredViewAsType(source, R.id.tz_money, "field 'tzMoney'", TextView.class);
    target.tzNum = Utils.findRequiredViewAsType(source, R.id.tz_num, "field 'tzNum'", TextView.class);
    target.yzlx = Utils.findRequiredViewAsType(source, R.id.yzlx, "field 'yzlx'", TextView.class);
    target.dslx = Utils.findRequiredViewAsType(source, R.id.dslx, "field 'dslx'", TextView.class);
    target.yhslx = Utils.findRequiredViewAsType(source, R.id.yhslx, "field 'yhslx'", TextView.class);
    target.dhslx = Utils.findRequiredViewAsType(source, R.id.dhslx, "field 'dhslx'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Bindings can be cleared only once; a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnBack = null;
    target.czMoney = null;
    target.txMoney = null;
    target.tzMoney = null;
    target.tzNum = null;
    target.yzlx = null;
    target.dslx = null;
    target.yhslx = null;
    target.dhslx = null;

    // Removing the listener drops the anonymous class's reference to target.
    view2131624489.setOnClickListener(null);
    view2131624489 = null;

    this.target = null;
  }
}
