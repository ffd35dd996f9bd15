/*
 * RecyclerView adapter where subclasses choose a layout for each item and fill rows in convert.
 * The chosen layout id doubles as the view type, so onCreateViewHolder inflates the type directly,
 * and rows with the same layout share recycled holders.
 */
package com.zalteno.yizhitou.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 列表适配器：每行的布局由 getItemViewLayoutId 决定
 */
public abstract class BaseAdapter<T> extends RecyclerView.Adapter<BaseRecycleHolder> {
    private Context mContext;
    private List<T> mData;

    public BaseAdapter(Context context, List<T> data) {
        this.mContext = context;
        this.mData = data;
    }

    protected abstract int getItemViewLayoutId(int position, T item);

    protected abstract void convert(BaseRecycleHolder holder, T item, int position);

    @Override
    public int getItemViewType(int position) {
        // 以布局 id 作为行类型
        return getItemViewLayoutId(position, mData.get(position));
    }

    @Override
    public BaseRecycleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is the layout id from getItemViewLayoutId, so that method must return a real
        // layout resource, not an arbitrary type number.
        View view = LayoutInflater.from(mContext).inflate(viewType, parent, false);
        return new BaseRecycleHolder(view);
    }

    @Override
    public void onBindViewHolder(BaseRecycleHolder holder, int position) {
        convert(holder, mData.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }
}
