/*
 * Binds a list of TestData items to rows through BaseAdapter, using one row layout for every item
 * and writing only each item's name into it.
 */
package com.zalteno.yizhitou.ui.adapter;

import android.content.Context;

import com.zalteno.yizhitou.R;
import com.zalteno.yizhitou.bean.TestData;

import java.text.DecimalFormat;
import java.util.List;

public class RefreshAndLoadMoreAdapter extends BaseAdapter<TestData> {
    private Context mContext;
    DecimalFormat df = new DecimalFormat(".0");

    public RefreshAndLoadMoreAdapter(Context context, List<TestData> data) {
        super(context, data);
        this.mContext = context;
    }

    @Override
    protected int getItemViewLayoutId(int position, TestData item) {
        return R.layout.home_item_layout;
    }

    @Override
    protected void convert(BaseRecycleHolder holder, TestData item, int position) {
        // Fills the row's R.id.text view with the item's name; no other field of the item is
        // shown.
        holder.setText(R.id.text, item.getName());
    }

}
