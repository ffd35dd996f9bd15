package com.zalteno.yizhitou.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalteno.yizhitou.R;

public class BuyActivity_ViewBinding<T extends BuyActivity> implements Unbinder {
  protected T target;

  private View viewBackBtn;

  private View viewHbChoose;

  private View viewTouzi;

  @UiThread
  public BuyActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back_btn, "field 'backBtn' and method 'onViewClicked'");
    target.backBtn = Utils.castView(view, R.id.back_btn, "field 'backBtn'", ImageView.class);
    viewBackBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.biaoName = Utils.findRequiredViewAsType(source, R.id.biao_name, "field 'biaoName'", TextView.class);
    target.biaoLilv = Utils.findRequiredViewAsType(source, R.id.biao_lilv, "field 'biaoLilv'", TextView.class);
    target.biaoTime = Utils.findRequiredViewAsType(source, R.id.biao_time, "field 'biaoTime'", TextView.class);
    target.biaoKtMoney = Utils.findRequiredViewAsType(source, R.id.biao_kt_money, "field 'biaoKtMoney'", TextView.class);
    target.biaoQtMoney = Utils.findRequiredViewAsType(source, R.id.biao_qt_money, "field 'biaoQtMoney'", TextView.class);
    target.tzMoney = Utils.findRequiredViewAsType(source, R.id.tz_money, "field 'tzMoney'", EditText.class);
    target.syMoney = Utils.findRequiredViewAsType(source, R.id.sy_money, "field 'syMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.hb_choose, "field 'hbChoose' and method 'onViewClicked'");
    target.hbChoose = Utils.castView(view, R.id.hb_choose, "field 'hbChoose'", TextView.class);
    viewHbChoose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.touzi, "field 'touzi' and method 'onViewClicked'");
    target.touzi = Utils.castView(view, R.id.touzi, "field 'touzi'", Button.class);
    viewTouzi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.text5 = Utils.findRequiredViewAsType(source, R.id.text5, "field 'text5'", TextView.class);
    target.view5 = Utils.findRequiredView(source, R.id.view5, "field 'view5'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.backBtn = null;
    target.biaoName = null;
    target.biaoLilv = null;
    target.biaoTime = null;
    target.biaoKtMoney = null;
    target.biaoQtMoney = null;
    target.tzMoney = null;
    target.syMoney = null;
    target.hbChoose = null;
    target.touzi = null;
    target.text5 = null;
    target.view5 = null;

    viewBackBtn.setOnClickListener(null);
    viewBackBtn = null;
    viewHbChoose.setOnClickListener(null);
    viewHbChoose = null;
    viewTouzi.setOnClickListener(null);
    viewTouzi = null;

    this.target = null;
  }
}
