/*
 * ViewHolder for RecyclerAdapter that finds each child view by id once and keeps it in a
 * SparseArray. Its setters cast the found view to the widget type they need, so a view of another
 * type makes the cast throw ClassCastException.
 */
package com.zalteno.yizhitou.ui.adapter;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalteno.yizhitou.view.SignSeekBar;

/**
 * RecyclerAdapter 的通用 ViewHolder，缓存查找过的控件
 */
public class RecycleHolder extends RecyclerView.ViewHolder {
    private SparseArray<View> mViews = new SparseArray<>();

    public RecycleHolder(View itemView) {
        super(itemView);
    }

    public View findView(int viewId) {
        View view = mViews.get(viewId);
        // A lookup that finds nothing stores null, which reads as absent next time, so a missing
        // id is searched again on every call.
        if (view == null) {
            view = itemView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return view;
    }

    public void setText(int viewId, CharSequence text) {
        ((TextView) findView(viewId)).setText(text);
    }

    public void setTextColor(int viewId, int color) {
        ((TextView) findView(viewId)).setTextColor(color);
    }

    /**
     * 进度条的轨道、已完成部分和滑块颜色
     */
    public void setSignSeekBarColor(int viewId, int color) {
        ((SignSeekBar) findView(viewId)).getConfigBuilder()
                .trackColor(color)
                .secondTrackColor(color)
                .thumbColor(color)
                .build();
    }

    public void setSignSeekBar(int viewId, int progress) {
        ((SignSeekBar) findView(viewId)).getConfigBuilder()
                .progress(progress)
                .build();
    }

    /**
     * 加载网络图片
     */
    public void setImageNet(int viewId, String url) {
        ((SimpleDraweeView) findView(viewId)).setImageURI(Uri.parse(url));
    }

    /**
     * Calls setChecked directly, so any listener on the CheckBox fires when the state changes,
     * just as for a tap.
     */
    public void checkBox(int viewId, boolean checked) {
        ((CheckBox) findView(viewId)).setChecked(checked);
    }
}
