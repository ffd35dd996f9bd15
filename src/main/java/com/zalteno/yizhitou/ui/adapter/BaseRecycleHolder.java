/*
 * Plain ViewHolder for BaseAdapter whose setText looks up the TextView by id on every call, with
 * no cache.
 */
package com.zalteno.yizhitou.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

/**
 * BaseAdapter 的 ViewHolder
 */
public class BaseRecycleHolder extends RecyclerView.ViewHolder {

    public BaseRecycleHolder(View itemView) {
        super(itemView);
    }

    public void setText(int viewId, CharSequence text) {
        ((TextView) itemView.findViewById(viewId)).setText(text);
    }
}
