/*
 * RecyclerView adapter that inflates one layout for every row and leaves filling to the subclass's
 * convert. The list is held by reference; onDataChange swaps in a new list and redraws all rows,
 * and a null list shows as empty.
 */
package com.zalteno.yizhitou.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 通用列表适配器：每行用同一个布局，由 convert 填充
 */
public abstract class RecyclerAdapter<T> extends RecyclerView.Adapter<RecycleHolder> {
    // 字段私有，免得遮住子类（匿名类）外部的同名字段
    private Context mContext;
    private List<T> mData;
    private int mLayoutId;

    public RecyclerAdapter(Context context, List<T> data, int layoutId) {
        this.mContext = context;
        this.mData = data;
        this.mLayoutId = layoutId;
    }

    /**
     * 填充一行
     */
    public abstract void convert(RecycleHolder holder, T data, int position);

    /**
     * 换上新数据并刷新
     */
    public void onDataChange(List<T> data) {
        this.mData = data;
        // notifyDataSetChanged rebinds every visible row, because no finer change information is
        // known here.
        notifyDataSetChanged();
    }

    @Override
    public RecycleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(mLayoutId, parent, false);
        return new RecycleHolder(view);
    }

    @Override
    public void onBindViewHolder(RecycleHolder holder, int position) {
        // position indexes the current list, so changes made to it must be followed by
        // onDataChange or a notify call.
        convert(holder, mData.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }
}
