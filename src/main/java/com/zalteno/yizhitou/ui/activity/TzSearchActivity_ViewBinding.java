package com.zalteno.yizhitou.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalteno.yizhitou.R;
import com.zalteno.yizhitou.view.ClearEditText;
import com.zalteno.yizhitou.view.MultiLineRadioGroup;

/**
 * Binds the views of TzSearchActivity by id and wires three click handlers. unbind() reverses all
 * of it. T lets a subclass of the activity reuse this binding.
 */
public class TzSearchActivity_ViewBinding<T extends TzSearchActivity> implements Unbinder {
    protected T target;

    /**
     * Holds the three views that get click listeners, so unbind() can detach them later. The local
     * `view` below is reused for each one, so these fields are needed.
     */
    private View view2131624151;
    private View view2131624478;
    private View view2131624276;

    @UiThread
    public TzSearchActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails at bind time if the id is missing from the layout. The
        // description string is only used in that error message.
        view = Utils.findRequiredView(source, R.id.back_btn, "field 'backBtn' and method 'onViewClicked'");
        target.backBtn = Utils.castView(view, R.id.back_btn, "field 'backBtn'", ImageView.class);
        view2131624151 = view;
        // DebouncingOnClickListener drops rapid repeat clicks. All three buttons call the same
        // onViewClicked, so the target must tell them apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_reset, "field 'btnReset' and method 'onViewClicked'");
        target.btnReset = Utils.castView(view, R.id.btn_reset, "field 'btnReset'", Button.class);
        view2131624478 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onViewClicked'");
        target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
        view2131624276 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Views without handlers are found and cast in one step. A layout view of another type
        // fails here rather than at first use.
        target.tbToolbar = Utils.findRequiredViewAsType(source, R.id.tb_toolbar, "field 'tbToolbar'", Toolbar.class);
        target.textPassword = Utils.findRequiredViewAsType(source, R.id.text_password, "field 'textPassword'", ClearEditText.class);
        target.lilvRb1 = Utils.findRequiredViewAsType(source, R.id.lilv_rb1, "field 'lilvRb1'", RadioButton.class);
        target.lilvRb2 = Utils.findRequiredViewAsType(source, R.id.lilv_rb2, "field 'lilvRb2'", RadioButton.class);
        target.lilvRb3 = Utils.findRequiredViewAsType(source, R.id.lilv_rb3, "field 'lilvRb3'", RadioButton.class);
        target.lilvRb4 = Utils.findRequiredViewAsType(source, R.id.lilv_rb4, "field 'lilvRb4'", RadioButton.class);
        target.lilvRg = Utils.findRequiredViewAsType(source, R.id.lilv_rg, "field 'lilvRg'", MultiLineRadioGroup.class);
        target.jkztRb1 = Utils.findRequiredViewAsType(source, R.id.jkzt_rb1, "field 'jkztRb1'", RadioButton.class);
        target.jkztRb2 = Utils.findRequiredViewAsType(source, R.id.jkzt_rb2, "field 'jkztRb2'", RadioButton.class);
        target.jkztRb3 = Utils.findRequiredViewAsType(source, R.id.jkzt_rb3, "field 'jkztRb3'", RadioButton.class);
        target.jkztRb4 = Utils.findRequiredViewAsType(source, R.id.jkzt_rb4, "field 'jkztRb4'", RadioButton.class);
        target.jkztRb5 = Utils.findRequiredViewAsType(source, R.id.jkzt_rb5, "field 'jkztRb5'", RadioButton.class);
        target.jkztRb6 = Utils.findRequiredViewAsType(source, R.id.jkzt_rb6, "field 'jkztRb6'", RadioButton.class);
        target.jkztRb7 = Utils.findRequiredViewAsType(source, R.id.jkzt_rb7, "field 'jkztRb7'", RadioButton.class);
        target.jkztRg = Utils.findRequiredViewAsType(source, R.id.jkzt_rg, "field 'jkztRg'", MultiLineRadioGroup.class);
        target.sysjRb1 = Utils.findRequiredViewAsType(source, R.id.sysj_rb1, "field 'sysjRb1'", RadioButton.class);
        target.sysjRb2 = Utils.findRequiredViewAsType(source, R.id.sysj_rb2, "field 'sysjRb2'", RadioButton.class);
        target.sysjRb3 = Utils.findRequiredViewAsType(source, R.id.sysj_rb3, "field 'sysjRb3'", RadioButton.class);
        target.sysjRb4 = Utils.findRequiredViewAsType(source, R.id.sysj_rb4, "field 'sysjRb4'", RadioButton.class);
        target.sysjRb5 = Utils.findRequiredViewAsType(source, R.id.sysj_rb5, "field 'sysjRb5'", RadioButton.class);
        target.sysjRb6 = Utils.findRequiredViewAsType(source, R.id.sysj_rb6, "field 'sysjRb6'", RadioButton.class);
        target.sysjRg = Utils.findRequiredViewAsType(source, R.id.sysj_rg, "field 'sysjRg'", MultiLineRadioGroup.class);
        target.qxRb1 = Utils.findRequiredViewAsType(source, R.id.qx_rb1, "field 'qxRb1'", RadioButton.class);
        target.qxRb2 = Utils.findRequiredViewAsType(source, R.id.qx_rb2, "field 'qxRb2'", RadioButton.class);
        target.qxRb3 = Utils.findRequiredViewAsType(source, R.id.qx_rb3, "field 'qxRb3'", RadioButton.class);
        target.qxRb4 = Utils.findRequiredViewAsType(source, R.id.qx_rb4, "field 'qxRb4'", RadioButton.class);
        target.qxRb5 = Utils.findRequiredViewAsType(source, R.id.qx_rb5, "field 'qxRb5'", RadioButton.class);
        target.qxRb6 = Utils.findRequiredViewAsType(source, R.id.qx_rb6, "field 'qxRb6'", RadioButton.class);
        target.qxRg = Utils.findRequiredViewAsType(source, R.id.qx_rg, "field 'qxRg'", MultiLineRadioGroup.class);
    }

    /**
     * A subclass that overrides this must call super, or these fields and listeners stay bound.
     */
    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A null target marks bindings as already cleared, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.backBtn = null;
        target.btnReset = null;
        target.btnConfirm = null;
        target.tbToolbar = null;
        target.textPassword = null;
        target.lilvRb1 = null;
        target.lilvRb2 = null;
        target.lilvRb3 = null;
        target.lilvRb4 = null;
        target.lilvRg = null;
        target.jkztRb1 = null;
        target.jkztRb2 = null;
        target.jkztRb3 = null;
        target.jkztRb4 = null;
        target.jkztRb5 = null;
        target.jkztRb6 = null;
        target.jkztRb7 = null;
        target.jkztRg = null;
        target.sysjRb1 = null;
        target.sysjRb2 = null;
        target.sysjRb3 = null;
        target.sysjRb4 = null;
        target.sysjRb5 = null;
        target.sysjRb6 = null;
        target.sysjRg = null;
        target.qxRb1 = null;
        target.qxRb2 = null;
        target.qxRb3 = null;
        target.qxRb4 = null;
        target.qxRb5 = null;
        target.qxRb6 = null;
        target.qxRg = null;

        // Listeners are detached as well as dropped, because each anonymous listener captures
        // target and would keep it reachable through the view.
        view2131624151.setOnClickListener(null);
        view2131624151 = null;
        view2131624478.setOnClickListener(null);
        view2131624478 = null;
        view2131624276.setOnClickListener(null);
        view2131624276 = null;

        // Cleared last, since this null is the marker checked at the top.
        this.target = null;
    }
}
