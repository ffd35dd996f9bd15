/*
 * Makes RadioButtons mutually exclusive even when they are nested at any depth inside other
 * layouts. After inflation every RadioButton in the tree gets the shared childListener. When one
 * becomes checked, the listener walks the whole tree to uncheck the others and then reports the
 * new id.
 */
package com.zalteno.yizhitou.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

/**
 * 可多行排列的单选组：内部任意层级的 RadioButton 互斥，选中时回调被选中按钮的 id
 */
public class MultiLineRadioGroup extends LinearLayout {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(MultiLineRadioGroup group, int checkedId);
    }

    private OnCheckedChangeListener listener;

    private final CompoundButton.OnCheckedChangeListener childListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton button, boolean isChecked) {
            // Unchecking the others calls this listener again with isChecked false, which is
            // ignored, so each new choice is reported exactly once.
            if (isChecked) {
                // 取消其它按钮的选中
                uncheckOthers(MultiLineRadioGroup.this, button);
                if (listener != null) {
                    listener.onCheckedChanged(MultiLineRadioGroup.this, button.getId());
                }
            }
        }
    };

    public MultiLineRadioGroup(Context context) {
        super(context);
    }

    public MultiLineRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binding waits until inflation is done so that all children exist; buttons added later
        // get no listener.
        bind(this);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    // 给所有 RadioButton 挂上监听
    private void bind(ViewGroup parent) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child instanceof RadioButton) {
                ((RadioButton) child).setOnCheckedChangeListener(childListener);
            } else if (child instanceof ViewGroup) {
                bind((ViewGroup) child);
            }
        }
    }

    private void uncheckOthers(ViewGroup parent, CompoundButton checked) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // A RadioButton is not a ViewGroup, so the checked button itself falls through both
            // branches and stays checked.
            if (child instanceof RadioButton && child != checked) {
                ((RadioButton) child).setChecked(false);
            } else if (child instanceof ViewGroup) {
                uncheckOthers((ViewGroup) child, checked);
            }
        }
    }
}
