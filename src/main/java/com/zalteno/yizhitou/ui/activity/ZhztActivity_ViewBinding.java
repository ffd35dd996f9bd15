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

public class ZhztActivity_ViewBinding<T extends ZhztActivity> implements Unbinder {
    protected T target;

    private View backBtnView;
    private View ljrzView;
    private View ljktView;
    private View ljszView;
    private View ljbdView;

    @UiThread
    public ZhztActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.back_btn, "field 'backBtn' and method 'onViewClicked'");
        target.backBtn = Utils.castView(view, R.id.back_btn, "field 'backBtn'", ImageView.class);
        backBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.image1 = Utils.findRequiredViewAsType(source, R.id.image1, "field 'image1'", ImageView.class);
        target.smStatus = Utils.findRequiredViewAsType(source, R.id.sm_status, "field 'smStatus'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ljrz, "field 'ljrz' and method 'onViewClicked'");
        target.ljrz = Utils.castView(view, R.id.ljrz, "field 'ljrz'", TextView.class);
        ljrzView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.image2 = Utils.findRequiredViewAsType(source, R.id.image2, "field 'image2'", ImageView.class);
        target.tgStatus = Utils.findRequiredViewAsType(source, R.id.tg_status, "field 'tgStatus'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ljkt, "field 'ljkt' and method 'onViewClicked'");
        target.ljkt = Utils.castView(view, R.id.ljkt, "field 'ljkt'", TextView.class);
        ljktView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.image3 = Utils.findRequiredViewAsType(source, R.id.image3, "field 'image3'", ImageView.class);
        target.zfStatus = Utils.findRequiredViewAsType(source, R.id.zf_status, "field 'zfStatus'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ljsz, "field 'ljsz' and method 'onViewClicked'");
        target.ljsz = Utils.castView(view, R.id.ljsz, "field 'ljsz'", TextView.class);
        ljszView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.image4 = Utils.findRequiredViewAsType(source, R.id.image4, "field 'image4'", ImageView.class);
        target.yxStatus = Utils.findRequiredViewAsType(source, R.id.yx_status, "field 'yxStatus'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ljbd, "field 'ljbd' and method 'onViewClicked'");
        target.ljbd = Utils.castView(view, R.id.ljbd, "field 'ljbd'", TextView.class);
        ljbdView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.backBtn = null;
        target.image1 = null;
        target.smStatus = null;
        target.ljrz = null;
        target.image2 = null;
        target.tgStatus = null;
        target.ljkt = null;
        target.image3 = null;
        target.zfStatus = null;
        target.ljsz = null;
        target.image4 = null;
        target.yxStatus = null;
        target.ljbd = null;

        backBtnView.setOnClickListener(null);
        backBtnView = null;
        ljrzView.setOnClickListener(null);
        ljrzView = null;
        ljktView.setOnClickListener(null);
        ljktView = null;
        ljszView.setOnClickListener(null);
        ljszView = null;
        ljbdView.setOnClickListener(null);
        ljbdView = null;

        this.target = null;
    }
}
